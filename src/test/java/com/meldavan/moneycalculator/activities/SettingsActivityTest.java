/*
 * Follows the sound setting across two screens. The test opens settings from MainActivity's menu,
 * switches sound off, returns, and checks that a count edit speaks nothing. It then reopens
 * settings and switches sound back on so that speech resumes. The two activities share only the
 * SessionManager preferences, which is how the switch reaches MainActivity.
 */
package com.meldavan.moneycalculator.activities;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;

import com.meldavan.moneycalculator.R;
import com.meldavan.moneycalculator.prefs.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.meldavan.moneycalculator.AppLauncher.launch;
import static com.meldavan.moneycalculator.activities.MainActivityTest.speech;
import static com.meldavan.moneycalculator.activities.MainActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void soundSwitchMutesAndRestoresSpeech() throws Exception {
        ActivityController<MainActivity> main = launch();
        MainActivity activity = main.get();
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());

        // Robolectric only records the started intent, so the test builds the settings screen
        // itself and pauses MainActivity as if settings were on top.
        main.pause();
        // Built from the captured intent, so anything the menu action put in it is kept.
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup();
        SwitchCompat sound = settings.get().findViewById(R.id.switchSound);
        // SOUND is empty at launch, so the switch starts on.
        assertTrue(sound.isChecked());
        sound.performClick();
        assertFalse(SessionManager.getSessionString("SOUND", "").isEmpty());
        settings.pause().stop().destroy();
        main.resume();
        // 1 × 20 is shown as words, but with sound off nothing is spoken.
        type(activity, R.id.etTwentyNote, "1");
        assertNull(speech().getLastSpokenText());

        // Reopening reads the stored off value, so the switch now starts unchecked.
        settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup();
        sound = settings.get().findViewById(R.id.switchSound);
        assertFalse(sound.isChecked());
        sound.performClick();
        assertEquals("", SessionManager.getSessionString("SOUND", "x"));
        // 2 × 20 = 40 is spoken again once the setting is empty.
        type(activity, R.id.etTwentyNote, "2");
        assertEquals("forty", speech().getLastSpokenText());
    }
}
