/*
 * Shows one switch that edits the "SOUND" setting through SessionManager. The switch is filled
 * from the stored value when the screen is created, and each toggle writes back at once.
 */
package com.meldavan.moneycalculator.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import com.meldavan.moneycalculator.R;
import com.meldavan.moneycalculator.prefs.SessionManager;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Sound is on while the "SOUND" setting is empty, as MainActivity.speakOut reads it. Turning it
     * off stores a non-empty value.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        SwitchCompat switchSound = findViewById(R.id.switchSound);
        // Any non-empty stored value shows the switch as off, not only "off".
        switchSound.setChecked(SessionManager.getSessionString("SOUND", "").isEmpty());
        switchSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // There is no separate save step, so the value is stored on every toggle. Checked
                // stores the empty string, which getSessionString with an empty default cannot
                // tell apart from never having been set.
                SessionManager.setSessionString("SOUND", isChecked ? "" : "off");
            }
        });
    }
}
