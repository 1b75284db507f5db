package com.meldavan.moneycalculator.activities;

import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldavan.moneycalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.meldavan.moneycalculator.AppLauncher.launch;
import static com.meldavan.moneycalculator.AppLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final int[] IMAGES = {R.id.ivTwoThousand, R.id.ivFiveHundred, R.id.ivTwoHundred, R.id.ivOneHundred, R.id.ivFifty,
            R.id.ivTwenty, R.id.ivTen, R.id.ivFive, R.id.ivTwo, R.id.ivOne};

    @Test
    public void launchShowsRowsLanguageAndMenu() throws Exception {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        for (int id : IMAGES) {
            ImageView image = activity.findViewById(id);
            waitFor(() -> image.getDrawable() != null);
        }
        assertEquals("Gujarati", ((TextView) activity.findViewById(R.id.tvToLanguage)).getText().toString());
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertNotNull(menu.findItem(R.id.menu_settings));
        assertEquals(5, menu.size());
    }
}
