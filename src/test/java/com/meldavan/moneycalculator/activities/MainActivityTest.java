/*
 * Robolectric tests of MainActivity, each starting it fresh through AppLauncher.launch so
 * translation requests go to the local TranslationStandIn server. IMAGES, COUNTS and SUBTOTALS
 * list the ten rows in the same order, so index i in all three belongs to one denomination. type,
 * text and speech are shared with SettingsActivityTest and TranslationTest. speech reads whichever
 * TextToSpeech was created last.
 */
package com.meldavan.moneycalculator.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldavan.moneycalculator.AppLauncher;
import com.meldavan.moneycalculator.R;
import com.meldavan.moneycalculator.prefs.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;

import static com.meldavan.moneycalculator.AppLauncher.launch;
import static com.meldavan.moneycalculator.AppLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final int[] IMAGES = {R.id.ivTwoThousand, R.id.ivFiveHundred, R.id.ivTwoHundred, R.id.ivOneHundred, R.id.ivFifty,
            R.id.ivTwenty, R.id.ivTen, R.id.ivFive, R.id.ivTwo, R.id.ivOne};
    static final int[] COUNTS = {R.id.etTwoThousandNote, R.id.etFiveHundredNote, R.id.etTwoHundredNote, R.id.etOneHundredNote,
            R.id.etFiftyNote, R.id.etTwentyNote, R.id.etTenNote, R.id.etFiveNote, R.id.etTwoNote, R.id.etOneNote};
    static final int[] SUBTOTALS = {R.id.tvTwoThousandTotal, R.id.tvFiveHundredTotal, R.id.tvTwoHundredTotal, R.id.tvOneHundredTotal,
            R.id.tvFiftyTotal, R.id.tvTwentyTotal, R.id.tvTenTotal, R.id.tvFiveTotal, R.id.tvTwoTotal, R.id.tvOneTotal};

    /**
     * Kept so that a test can drive later lifecycle steps such as pause, stop and destroy.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        controller = launch();
        activity = controller.get();
    }

    static void type(MainActivity activity, int id, String count) {
        ((EditText) activity.findViewById(id)).setText(count);
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Looked up on every call, so it always reflects the most recently created engine, not one
     * saved at setup.
     */
    static ShadowTextToSpeech speech() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    @Test
    public void launchShowsRowsLanguageAndMenuAndBackAndDestroyStop() throws Exception {
        // Each row's image is awaited with waitFor, which idles the main looper, so work posted
        // during launch has the chance to set the drawable.
        for (int id : IMAGES) {
            ImageView image = activity.findViewById(id);
            waitFor(() -> image.getDrawable() != null);
        }
        // The language label defaults to Gujarati before any choice is made.
        assertEquals("Gujarati", text(activity, R.id.tvToLanguage));
        assertNotNull(activity.getSupportActionBar());
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertEquals(5, menu.size());
        assertEquals("Feedback", menu.findItem(R.id.FeedBack).getTitle().toString());

        // Back marks the activity finishing. The remaining lifecycle steps then let destroy run,
        // after which the speech engine must be both stopped and shut down.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertTrue(speech().isStopped());
        assertTrue(speech().isShutdown());
    }

    @Test
    public void countGivesSubtotalsTotalAndNotes() {
        // Worked through: 3 × 2000 = 6000, 4 × 500 = 2000 and 7 × 1 = 7, giving a total of 8007
        // from 3 + 4 + 7 = 14 notes.
        type(activity, R.id.etTwoThousandNote, "3");
        type(activity, R.id.etFiveHundredNote, "4");
        type(activity, R.id.etOneNote, "7");
        assertEquals("6000", text(activity, R.id.tvTwoThousandTotal));
        assertEquals("2000", text(activity, R.id.tvFiveHundredTotal));
        assertEquals("7", text(activity, R.id.tvOneTotal));
        assertEquals("8007", text(activity, R.id.tvTotal));
        assertEquals("14", text(activity, R.id.tvTotalNote));

        // Emptying a field blanks its subtotal rather than showing 0, and removes that row from
        // the totals: 8007 − 2000 = 6007 and 14 − 4 = 10.
        type(activity, R.id.etFiveHundredNote, "");
        assertEquals("", text(activity, R.id.tvFiveHundredTotal));
        assertEquals("6007", text(activity, R.id.tvTotal));
        assertEquals("10", text(activity, R.id.tvTotalNote));
    }

    @Test
    public void totalShowsInWords() {
        // 2 × 2000 + 3 × 10 = 4030. Its words skip the empty hundreds and units.
        type(activity, R.id.etTwoThousandNote, "2");
        type(activity, R.id.etTenNote, "3");
        assertEquals("four thousand thirty", text(activity, R.id.tvEnglishText));
    }

    @Test
    public void wordsAreSpokenOnlyWhileSoundSettingIsEmpty() {
        // 3 × 50 = 150 is spoken in flush mode, which drops anything still queued.
        type(activity, R.id.etFiftyNote, "3");
        assertEquals("one hundred fifty", speech().getLastSpokenText());
        assertEquals(TextToSpeech.QUEUE_FLUSH, speech().getQueueMode());

        // Clearing first means a null afterwards proves that nothing new was spoken.
        speech().clearLastSpokenText();
        // Any non-empty value mutes speech. The words view still updates to 4 × 50 = 200.
        SessionManager.setSessionString("SOUND", "off");
        type(activity, R.id.etFiftyNote, "4");
        assertEquals("two hundred", text(activity, R.id.tvEnglishText));
        assertNull(speech().getLastSpokenText());
    }

    @Test
    public void clearEmptiesEveryCountAndTheWords() {
        // Each request answers before the next edit, so the replies of Clear's own steps are
        // pending when it ends.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A 2 in every row gives 2 × (2000 + 500 + 200 + 100 + 50 + 20 + 10 + 5 + 2 + 1) = 2 ×
        // 2888 = 5776, which is "five thousand seven hundred seventy six" in the tagged
        // translation.
        for (int id : COUNTS) {
            type(activity, id, "2");
        }
        // Idling delivers the posted translation results before the translation is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("gu:five gu:thousand gu:seven gu:hundred gu:seventy gu:six", text(activity, R.id.tvGujaratiText));

        activity.findViewById(R.id.tvClear).performClick();
        // Idling runs the replies that Clear's own edits left pending. The checks below show that
        // the translation stays empty afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < COUNTS.length; i++) {
            assertEquals("", text(activity, COUNTS[i]));
            assertEquals("", text(activity, SUBTOTALS[i]));
        }
        // After Clear the totals read "0", while every count and subtotal is empty.
        assertEquals("0", text(activity, R.id.tvTotal));
        assertEquals("0", text(activity, R.id.tvTotalNote));
        assertEquals("", text(activity, R.id.tvEnglishText));
        assertEquals("", text(activity, R.id.tvGujaratiText));
    }

    @Test
    public void shareShowsLoadedInterstitialFirstThenSharesAtOnce() {
        // 3 × 2000 + 2 × 10 = 6020, from 5 notes.
        type(activity, R.id.etTwoThousandNote, "3");
        type(activity, R.id.etTenNote, "2");
        // The shared text lists every row, zero rows included, then the totals, then the about-us
        // web link from resources.
        String expected = "2000 X 3 = 6000\n500 X 0 = 0\n200 X 0 = 0\n100 X 0 = 0\n50 X 0 = 0\n20 X 0 = 0\n10 X 2 = 20\n"
                + "5 X 0 = 0\n2 X 0 = 0\n1 X 0 = 0\n\nTotal Ruppees :- 6020\nTotal Notes :- 5\n\nProvided By -\n"
                + activity.getString(R.string.about_us_web_link);

        // The interstitial's posted load has already run during setup, so the ad is ready before
        // the first share.
        assertTrue(activity.mInterstitialAd.isLoaded());
        // The first share shows the loaded interstitial, which leaves it unloaded, and the share
        // intent still starts during the same click.
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        assertFalse(activity.mInterstitialAd.isLoaded());
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(expected, shared.getStringExtra(Intent.EXTRA_TEXT));

        // With no loaded ad, a second share goes straight to the same share text.
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        assertEquals(expected, shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateAndMoreAppsOpenStoreLinkElseWebLink() {
        // Each row holds a menu id, its store link and its web fallback link.
        int[][] items = {{R.id.menu_rating, R.string.about_us_play_store_link, R.string.about_us_web_link},
                {R.id.more_App, R.string.more_apps_play_store_link, R.string.more_apps_web_link}};
        for (int[] item : items) {
            // Activity checking is off at this point, so the store link is recorded as started
            // even though nothing handles it.
            shadowOf(activity).clickMenuItem(item[0]);
            assertEquals(activity.getString(item[1]), shadowOf(activity).getNextStartedActivity().getDataString());
        }

        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. Only the web intent is given a handler below, so the store
        // link fails and the web link must be the one that starts.
        shadowOf(activity.getApplication()).checkActivities(true);
        for (int[] item : items) {
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "Browser";
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(item[2])));
            // Registration matches the intent itself, so the web Uri has to equal the resource
            // string exactly.
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
            shadowOf(activity).clickMenuItem(item[0]);
            assertEquals(activity.getString(item[2]), shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void feedbackOffersMailtoWithAddressSubjectAndBody() {
        // Feedback opens a chooser that wraps an ACTION_SENDTO mail intent. Its expected data is a
        // mailto URI with the address, subject and body percent-encoded.
        shadowOf(activity).clickMenuItem(R.id.FeedBack);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback%40example.com?subject=Money%20Calculator%20feedback&body=Hello%2C%20here%20is%20my%20feedback%3A",
                mail.getDataString());
    }

    @Test
    public void bannerIsHiddenUntilItsAdLoads() throws Exception {
        // Built with launcher() and only created, so the banner is inspected before the looper
        // runs its posted load. After idle, the load's onAdLoaded has made it visible.
        MainActivity started = AppLauncher.<MainActivity>launcher().create().get();
        assertEquals(View.GONE, started.mAdView.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, started.mAdView.getVisibility());
    }
}
