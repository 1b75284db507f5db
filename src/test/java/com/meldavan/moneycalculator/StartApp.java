/*
 * Finds every view by resource name at run time with getIdentifier, building ids from the ROWS
 * names. The typed counts drive the activity's own listeners. The wait ends once either there are
 * no words to translate or a translation has arrived, so the printout shows settled results.
 */
package com.meldavan.moneycalculator;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, not a test: starts the app from its launcher entry with the
 * translation stand-in, types the counts given as -Dcounts (one a row, from 2000 down to 1) and
 * prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Row names in screen order, from 2000 down to 1. Each name forms three ids: iv<row>,
     * et<row>Note and tv<row>Total.
     */
    static final String[] ROWS = {"TwoThousand", "FiveHundred", "TwoHundred", "OneHundred", "Fifty", "Twenty", "Ten", "Five", "Two", "One"};

    @Test
    public void start() throws Exception {
        Activity activity = AppLauncher.launch().get();
        // With no property the split yields one empty string, so nothing is typed. With
        // -Dcounts=3,,2 only the first row is typed, because the empty second entry ends the loop.
        // More than ten entries would index past ROWS and throw.
        String[] counts = System.getProperty("counts", "").split(",");
        for (int i = 0; i < counts.length && !counts[i].isEmpty(); i++) {
            ((EditText) find(activity, "et" + ROWS[i] + "Note")).setText(counts[i]);
        }
        // The translated text shows in tvGujaratiText whichever target language is chosen.
        AppLauncher.waitFor(() -> text(activity, "tvEnglishText").isEmpty() || !text(activity, "tvGujaratiText").isEmpty());

        System.out.println("\n== " + activity.getClass().getName() + ", started from the launcher entry");
        for (String row : ROWS) {
            // The image column prints true when the row's ImageView has a drawable.
            System.out.printf("%-12s image %-5s count %-6s = %s%n", row, ((ImageView) find(activity, "iv" + row)).getDrawable() != null,
                    text(activity, "et" + row + "Note"), text(activity, "tv" + row + "Total"));
        }
        System.out.println("Total: " + text(activity, "tvTotal") + "   Notes: " + text(activity, "tvTotalNote"));
        System.out.println("Words: " + text(activity, "tvEnglishText"));
        System.out.println(text(activity, "tvToLanguage") + ": " + text(activity, "tvGujaratiText"));
        System.out.println("Banner shown: " + (find(activity, "adView").getVisibility() == View.VISIBLE) + "\n");
    }

    private static View find(Activity activity, String id) {
        // getIdentifier returns 0 for a name it does not know, so a misspelt id finds no view.
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private static String text(Activity activity, String id) {
        return ((TextView) find(activity, id)).getText().toString();
    }
}
