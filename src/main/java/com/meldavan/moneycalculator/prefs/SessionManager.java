/*
 * Wraps one private SharedPreferences file named "MoneyCalculator" behind static calls. Both the
 * getter and the setter dereference the static field, which stays null until init runs, so any
 * call before init throws NullPointerException.
 */
package com.meldavan.moneycalculator.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in its SharedPreferences. The Application hands in the context at start.
 */
public class SessionManager {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("MoneyCalculator", Context.MODE_PRIVATE);
    }

    public static String getSessionString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void setSessionString(String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so an
        // immediately following getSessionString already sees the new value.
        preferences.edit().putString(key, value).apply();
    }
}
