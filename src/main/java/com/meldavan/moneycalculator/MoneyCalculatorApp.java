/*
 * Sets up process-wide state: at process start it gives SessionManager the application context,
 * which every later settings read or write depends on.
 */
package com.meldavan.moneycalculator;

import android.app.Application;

import com.meldavan.moneycalculator.prefs.SessionManager;

public class MoneyCalculatorApp extends Application {

    /**
     * Runs before any activity, so SessionManager can be read from MainActivity's first edit.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        SessionManager.init(this);
    }
}
