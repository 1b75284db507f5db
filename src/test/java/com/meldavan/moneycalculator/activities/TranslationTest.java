/*
 * Tests the path from a count edit to translated words. MainActivity runs a
 * CallDownloadWordWebservice AsyncTask against the TRANSLATE_URL address, which AppLauncher
 * pointed at the local TranslationStandIn server. Replies therefore come back as words tagged with
 * the target code. Other cases cover the language chooser, offline handling through a null active
 * network, and requests that fail.
 */
package com.meldavan.moneycalculator.activities;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.meldavan.moneycalculator.R;
import com.meldavan.moneycalculator.prefs.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.meldavan.moneycalculator.AppLauncher.launch;
import static com.meldavan.moneycalculator.AppLauncher.waitFor;
import static com.meldavan.moneycalculator.activities.MainActivityTest.text;
import static com.meldavan.moneycalculator.activities.MainActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TranslationTest {
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = (MainActivity) launch().get();
    }

    /**
     * Opens the chooser from btnChange and clicks a list position. Checking that position 25 reads
     * Gujarati pins the list order the positions rely on, with 20 as French and 28 as Hindi.
     */
    private void chooseLanguage(int position) {
        activity.findViewById(R.id.btnChange).performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Gujarati", list.getAdapter().getItem(25).toString());
        list.performItemClick(null, position, position);
    }

    private void goOffline() {
        // With no active network info, ConnectivityHelper reports offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog has been shown since the last reset. The text is read from
        // the standard android.R.id.message view.
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void wordsComeBackTranslatedForDefaultLanguage() throws Exception {
        type(activity, R.id.etTwoThousandNote, "3");
        // 3 × 2000 = 6000, and each word is tagged gu, the default target.
        waitFor(() -> !text(activity, R.id.tvGujaratiText).isEmpty());
        assertEquals("gu:six gu:thousand", text(activity, R.id.tvGujaratiText));
    }

    @Test
    public void choosingLanguageRelabelsAndTranslatesShownWordsAgain() throws Exception {
        chooseLanguage(20);
        assertEquals("French", text(activity, R.id.tvToLanguage));
        // Choosing a language while no words are shown starts no request.
        assertNull(activity.callDownloadWordWebservice);

        type(activity, R.id.etOneNote, "21");
        waitFor(() -> !text(activity, R.id.tvGujaratiText).isEmpty());
        assertEquals("fr:twenty fr:one", text(activity, R.id.tvGujaratiText));

        // Switching while words are shown translates them again with the new code, with no further
        // edit.
        chooseLanguage(28);
        assertEquals("Hindi", text(activity, R.id.tvToLanguage));
        waitFor(() -> !text(activity, R.id.tvGujaratiText).isEmpty());
        assertEquals("hi:twenty hi:one", text(activity, R.id.tvGujaratiText));
    }

    @Test
    public void offlineCountOrLanguageChoiceOpensNoInternetDialog() {
        goOffline();
        // Offline, the English words still update, but no request starts and the dialog asks for
        // internet.
        type(activity, R.id.etTenNote, "1");
        assertEquals("ten", text(activity, R.id.tvEnglishText));
        assertEquals("Please Turn on internet.", latestDialogMessage());
        assertNull(activity.callDownloadWordWebservice);

        ShadowDialog.getLatestDialog().dismiss();
        // reset forgets the first dialog, so the check after the language choice cannot pass on
        // the old one.
        ShadowDialog.reset();
        chooseLanguage(3);
        assertEquals("Please Turn on internet.", latestDialogMessage());
        assertNull(activity.callDownloadWordWebservice);
    }

    @Test
    public void replyThatIsNotJsonOrNoServiceLeavesTranslationEmpty() throws Exception {
        String standIn = SessionManager.getSessionString("TRANSLATE_URL", "");
        // Two failing targets: a path the server has no context for, so it answers with a 404
        // body, and port 1 on loopback, which nothing in these tests serves.
        String[] addresses = {standIn.replace("/translate_a/single", "/nothing"), "http://127.0.0.1:1/translate_a/single"};
        for (int i = 0; i < addresses.length; i++) {
            SessionManager.setSessionString("TRANSLATE_URL", addresses[i]);
            // A new count on each pass changes the words, so a new task is made for the new
            // address.
            type(activity, R.id.etFiveNote, String.valueOf(i + 1));
            // Captured before waiting, so a later edit that replaces the field cannot change which
            // task is awaited.
            MainActivity.CallDownloadWordWebservice task = activity.callDownloadWordWebservice;
            waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
            assertEquals("", text(activity, R.id.tvGujaratiText));
            // A failed request must leave the translation empty and the activity open.
            assertFalse(activity.isFinishing());
        }
    }
}
