/*
 * Application subclass that keeps process-wide state and helpers: a static self reference set in
 * onCreate, a static list of AppTraffic records held by reference, first-write-wins referrer
 * values in default shared preferences, a one-shot wake-up alarm that fires an InAppNotification
 * broadcast, and a builder for notifications that open a given activity. onCreate may also start
 * the live and notification services.
 */
package phone.speed.lite;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import phone.speed.lite.model.AppTraffic;
import phone.speed.lite.receiver.InAppNotification;
import phone.speed.lite.service.LiveService;
import phone.speed.lite.service.NoticationService;
import phone.speed.lite.preferences.PreferenceStore;

public class SpeedTest extends Application {
    /**
     * Every caller shares this one list: setRecords stores the given list itself and getRecords
     * returns that same object, so an edit through either reference is seen by all.
     */
    private static ArrayList<AppTraffic> records;
    /**
     * Null until onCreate runs, so getInstance() called before then returns null.
     */
    private static SpeedTest instance;
    private String notificationTitle = "Speed Test Notification";

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        // The flag is cleared before the services start, so on a later launch they start again
        // only if isNoticeEnabled() returns true once more.
        if (PreferenceStore.isNoticeEnabled()) {
            PreferenceStore.disableNotice();
            Intent startServiceIntent = new Intent(getApplicationContext(), LiveService.class);
            startService(startServiceIntent);
            startService(new Intent(getApplicationContext(), NoticationService.class));
        }
    }

    public static SpeedTest getInstance() {
        return instance;
    }

    public static void setRecords(ArrayList<AppTraffic> data) {
        records = data;
    }

    public static ArrayList<AppTraffic> getRecords() {
        return records;
    }

    public static void saveReferrerDate(Context context, long time) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // Only the first value is kept; once the key exists, later calls change nothing. apply()
        // writes in the background.
        if (!prefs.contains("REFERRER_DATE")) {
            prefs.edit().putLong("REFERRER_DATE", time).apply();
        }

    }

    public static void saveReferrerData(Context context, String data) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // Same first-write-wins rule as saveReferrerDate, under its own key.
        if (!prefs.contains("REFERRER_DATA")) {
            prefs.edit().putString("REFERRER_DATA", data).apply();
        }

    }

    @SuppressLint("NewApi")
    public void scheduleDailyAlarm() {

        // schedule task
        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent myIntent = new Intent(getApplicationContext(), InAppNotification.class);
        myIntent.putExtra("daily_summary", true);
        // Request code 21 and this target identify the alarm, so cancelling a PendingIntent built
        // the same way removes any alarm set by an earlier call and leaves only one pending.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 21, myIntent, 0);
        Log.v(notificationTitle, "dataSyncAlarm() called syncTime: ");
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        } else {
            alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);

        }

        int noticeDuration;
        try {
            // Hours until the alarm; if reading the preference throws, 3 hours is used.
            noticeDuration = PreferenceStore.getNotificationTime();
        } catch (Exception e) {
            noticeDuration = 3;
            e.printStackTrace();
        }
        // One-shot alarm that wakes the device. Example: 3 hours gives now + 3 × 60 × 60 × 1000 =
        // 10,800,000 ms.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (noticeDuration * 60 * 60 * 1000), pendingIntent);

    }

    @SuppressLint("NewApi")
    public void showNotification(String title, String contentText, Class activity, int id, String flag) {
        try {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext()).setContentTitle(title).setContentText(contentText).setSmallIcon(R.drawable.ic_noti_not_active);


            mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            mBuilder.setWhen(System.currentTimeMillis());


            mBuilder.setAutoCancel(true);

            Intent intent = new Intent(getApplicationContext(), activity);

            // A fresh action per call makes each Intent distinct, so with request code 0 and
            // FLAG_UPDATE_CURRENT each notification gets its own PendingIntent instead of updating
            // an earlier one's extras.
            intent.setAction(Long.toString(System.currentTimeMillis()));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Long.toString(System.currentTimeMillis()));
            //adding extra intent info
            intent.putExtra("noti_from_tab2", true);
            // flag becomes an extra key set to true; a null or empty flag adds nothing.
            if (!TextUtils.isEmpty(flag)) {
                intent.putExtra(flag, true);
            }
            PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            mBuilder.setContentIntent(resultPendingIntent);

            NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            // the id allows updating the notification later on.
            mNotificationManager.notify(id, mBuilder.build());
        } catch (Exception e) {
            // Any failure while building or posting is only printed; the caller gets no
            // notification and no error.
            e.printStackTrace();
        }
    }
}
