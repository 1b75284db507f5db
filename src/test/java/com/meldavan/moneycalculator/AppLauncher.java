/*
 * Starts the app the way a phone's launcher would, for Robolectric tests. It makes sure one
 * TranslationStandIn server is running for the JVM and stores its address in the TRANSLATE_URL
 * setting. It then builds whichever activity the package's launch intent names. waitFor drives the
 * main looper so that results posted from background threads reach the views.
 */
package com.meldavan.moneycalculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.meldavan.moneycalculator.prefs.SessionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppLauncher {
    /**
     * Kept static so the server starts once per JVM and later launches reuse its address.
     */
    private static String translateUrl;

    /**
     * Points TRANSLATE_URL at the translation stand-in, then starts the activity that the
     * manifest's launcher entry names, as a phone's launcher does.
     */
    public static <T extends Activity> ActivityController<T> launch() throws Exception {
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // already on screen.
        return AppLauncher.<T>launcher().setup();
    }

    /**
     * The launcher entry's activity, not yet created.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launcher() throws Exception {
        if (translateUrl == null) {
            translateUrl = TranslationStandIn.start();
        }
        // Written again on every launch, so each test starts from the server's address even after
        // an earlier test changed the setting.
        SessionManager.setSessionString("TRANSLATE_URL", translateUrl);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The cast is unchecked, so a caller that names a different activity type only fails
        // later, with ClassCastException, when it uses the result.
        Class<T> activity = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(activity, intent);
    }

    /**
     * Runs the main looper until the condition holds, for work that other threads post to it.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 10 seconds and fails the test on timeout. Each turn runs
        // everything already posted to the main looper before checking again.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
