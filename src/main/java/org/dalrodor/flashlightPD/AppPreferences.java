/*
 * Keeps the launch counts and the rate flag in one private SharedPreferences file, reached through
 * one lazily made instance per process. Each change reads the current value and writes the new one
 * with apply, which updates the in-memory copy at once and writes to disk in the background, so a
 * read right after a change already sees the new value.
 */
package org.dalrodor.flashlightPD;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Launch counts and the rate flag, kept in the app's SharedPreferences so they outlive the
 * process. Both counts start at 0; the rate flag stays true until the user chose to rate.
 */
public class AppPreferences {
    private static final String PREFS_NAME = "AppPreferences";
    private static final String LAUNCH_COUNT = "launchCount";
    private static final String LAUNCH_COUNT_AFTER_RATE = "launchCountAfterRate";
    private static final String APP_RATE = "appRate";

    private static AppPreferences instance;
    private final SharedPreferences prefs;

    private AppPreferences(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, not the caller's, so the static instance does not
            // hold on to an activity that made the first call.
            instance = new AppPreferences(context.getApplicationContext());
        }
        return instance;
    }

    public void incrementLaunchCount() {
        prefs.edit().putInt(LAUNCH_COUNT, getLaunchCount() + 1).apply();
    }

    public void decrementLaunchCount() {
        prefs.edit().putInt(LAUNCH_COUNT, getLaunchCount() - 1).apply();
    }

    public int getLaunchCount() {
        return prefs.getInt(LAUNCH_COUNT, 0);
    }

    public void incrementAfterRateAppLaunchCount() {
        prefs.edit().putInt(LAUNCH_COUNT_AFTER_RATE, getLaunchCountAfterRate() + 1).apply();
    }

    public int getLaunchCountAfterRate() {
        return prefs.getInt(LAUNCH_COUNT_AFTER_RATE, 0);
    }

    public boolean getAppRate() {
        // With no stored value, as on a fresh install, this is true, so the rating is still to be
        // asked.
        return prefs.getBoolean(APP_RATE, true);
    }

    public void setAppRate(boolean appRate) {
        prefs.edit().putBoolean(APP_RATE, appRate).apply();
    }
}
