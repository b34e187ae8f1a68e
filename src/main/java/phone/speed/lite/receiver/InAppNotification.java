/*
 * Acts only on broadcasts that carry a true daily_summary extra; other broadcasts do nothing. It
 * reads mobile and device usage through NetworkUtils with the argument 0. It then posts
 * notification 21, which opens MainActivity, and schedules again.
 */
package phone.speed.lite.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import phone.speed.lite.SpeedTest;
import phone.speed.lite.ui.activity.MainActivity;
import phone.speed.lite.utils.NetworkUtils;

/**
 * Receives the daily summary alarm that SpeedTest.scheduleDailyAlarm sets: shows today's data
 * usage and schedules the next alarm.
 */
public class InAppNotification extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra("daily_summary", false)) {
            SpeedTest app = SpeedTest.getInstance();
            app.showNotification("Today's Data Usage",
                    "Mobile: " + NetworkUtils.formatBytes(NetworkUtils.getMobileDataUsage(0))
                            + "  WiFi: " + NetworkUtils.formatBytes(NetworkUtils.getDeviceDataUsage(0)),
                    MainActivity.class, 21, "daily_summary");
            // Rescheduling after each summary keeps the chain going, so each alarm sets up the
            // next one.
            app.scheduleDailyAlarm();
        }
    }
}
