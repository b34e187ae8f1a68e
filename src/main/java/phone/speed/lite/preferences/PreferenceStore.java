/*
 * Reads and writes the app's persisted flags and counters, all in one private SharedPreferences
 * file. Every method fetches that file again from the SpeedTest singleton, so the methods can be
 * called in any order. Writers use apply, which updates the in-memory values at once and saves to
 * disk in the background. Each getter supplies its own default for a key that has never been
 * written.
 */
package phone.speed.lite.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import phone.speed.lite.SpeedTest;

/**
 * Handle all the shared preferences, stored in private mode
 */
public class PreferenceStore {

    /**
     * Both fields are overwritten by every call, and no method relies on what they held before it
     * ran.
     */
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;


    public static boolean isPromptEnabled() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433",
                Context.MODE_PRIVATE);
        // Defaults to true, so the prompt stays on until setPromptEnabled(false) is called.
        return prefs.getBoolean("f9571a983be9ddfb2b73543ed", true);
    }

    public static void setPromptEnabled(boolean isEnabled) {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putBoolean("f9571a983be9ddfb2b73543ed", isEnabled);
        editor.apply();
    }

    public static boolean isNoticeEnabled() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433",
                Context.MODE_PRIVATE);
        // Defaults to true. disableNotice can only turn it off, and nothing in this class turns it
        // back on.
        return prefs.getBoolean("e9ddfb2b73543ed", true);
    }

    public static void disableNotice() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putBoolean("e9ddfb2b73543ed", false);
        editor.apply();
    }


    public static long getTimestamp() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433",
                Context.MODE_PRIVATE);
        // 0 when no timestamp has been saved yet.
        return prefs.getLong("uusgwerkg", 0);
    }


    public static void setTimestamp(long ts) {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putLong("uusgwerkg", ts);
        editor.apply();
    }


    public static boolean isShortcutCreated() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433",
                Context.MODE_PRIVATE);
        return prefs.getBoolean("isShotcutCreated", false);
    }


    public static void setShortcutCreated() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putBoolean("isShotcutCreated", true);
        editor.apply();
    }

    public static void incrementCounter() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Reads the current count through getCounter, which defaults to 0, so the first call
        // stores 1. apply makes the new value visible to the next read at once, so back-to-back
        // calls keep counting.
        editor.putInt("r4f7hg9ix6xv58hk", getCounter() + 1);
        editor.apply();
    }

    public static int getCounter() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433",
                Context.MODE_PRIVATE);
        return prefs.getInt("r4f7hg9ix6xv58hk", 0);
    }


    private static boolean isRatingStatus() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433",
                Context.MODE_PRIVATE);
        return prefs.getBoolean("rating_status", false);
    }


    public static void setPermissionChecked(boolean status) {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putBoolean("permissionCheck", status);
        editor.apply();
    }


    public static boolean isPermissionChecked() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433",
                Context.MODE_PRIVATE);
        // Defaults to true, as does isUsageAccess below, so both report true before their setters
        // have run.
        return prefs.getBoolean("permissionCheck", true);
    }

    public static void setUsageAccess(boolean status) {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putBoolean("UsageAcces", status);
        editor.apply();
    }

    public static boolean isUsageAccess() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433",
                Context.MODE_PRIVATE);
        return prefs.getBoolean("UsageAcces", true);
    }

    public static void setDays(int days) {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putInt("days", days);
        editor.apply();
    }

    public static int getDays() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433",
                Context.MODE_PRIVATE);
        // 7 when no value has been stored.
        return prefs.getInt("days", 7);
    }

    /**
     * The rating count starts at 1, so this stays false until incrementRating has run five times
     * (count 6). It is true again at 12, 18 and so on, unless the rating_status flag is true.
     */
    public static boolean shouldShowRating() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433",
                Context.MODE_PRIVATE);
        int count = prefs.getInt("rating", 1);
        return !isRatingStatus() && count % 6 == 0;
    }

    public static void incrementRating() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Reads with the same default of 1, so the first call stores 2.
        int count = prefs.getInt("rating", 1);
        editor.putInt("rating", count + 1);
        editor.apply();
    }


    public static void setNotificationTime(int days) {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putInt("notificationTime", days);
        editor.apply();
    }

    public static int getNotificationTime() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433",
                Context.MODE_PRIVATE);
        // 3 when no value has been stored; the setter stores whatever int it is given.
        return prefs.getInt("notificationTime", 3);
    }
}
