/*
 * Drives the notification service, the live service, the daily summary alarm and the settings
 * screen under Robolectric, then checks what the notification and alarm shadows hold. Traffic is
 * faked with ShadowTrafficStats, and data usage with buckets added to ShadowNetworkStatsManager,
 * which is reset before each test. The service's updates run on its own HandlerThread. So the
 * tests advance the main looper with idle and then drain that thread's looper themselves.
 * onlyAlarm requires exactly one RTC_WAKEUP alarm, a given number of hours ahead, that fires
 * InAppNotification with daily_summary set.
 */
package phone.speed.lite.service;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.HandlerThread;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.util.ReflectionHelpers;

import host.shadows.ShadowNetworkStatsManager;
import phone.speed.lite.R;
import phone.speed.lite.SpeedTest;
import phone.speed.lite.preferences.PreferenceStore;
import phone.speed.lite.receiver.InAppNotification;
import phone.speed.lite.ui.activity.MainActivity;
import phone.speed.lite.ui.activity.SettingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.speed.lite.Screens.idle;

@RunWith(RobolectricTestRunner.class)
public class NotificationsAndAlarmTest {

    /**
     * Milliseconds in an hour: 60 × 60 × 1000.
     */
    private static final long HOUR = 3600000L;

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Before
    public void setUp() {
        // The bucket store is static, so buckets left by an earlier test would otherwise add to
        // the usage that the daily summary shows.
        ShadowNetworkStatsManager.reset();
    }

    private String startedServices() {
        StringBuilder started = new StringBuilder();
        // Drains the queue of started services, so a second call sees only services started since
        // the first. Short class names lose their .service. part, so .service.LiveService becomes
        // LiveService.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            started.append(intent.getComponent().getShortClassName().replace(".service.", "")).append(" ");
        }
        return started.toString().trim();
    }

    private ShadowAlarmManager.ScheduledAlarm onlyAlarm(long hours) {
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The trigger time must be now plus the given hours, within one second for the time
        // between scheduling and checking; with 3 hours it is now + 10,800,000 ms.
        assertEquals(System.currentTimeMillis() + hours * HOUR, alarm.getTriggerAtMs(), 1000);
        // The alarm's PendingIntent is unwrapped through its shadow to the intent it would send.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(InAppNotification.class.getName(), fired.getComponent().getClassName());
        assertTrue(fired.getBooleanExtra("daily_summary", false));
        return alarm;
    }

    private String icon(Notification notification) {
        // Returns the icon's resource entry name, such as wkb005, so icons are compared by name
        // and not by generated id.
        return app.getResources().getResourceEntryName(notification.getSmallIcon().getResId());
    }

    @Test
    public void speedNotificationShowsEachSecondsTrafficWhileTheScreenIsOnUntilDestroyed() {
        // These totals form the first baseline; the next tick measures only bytes beyond them.
        ShadowTrafficStats.setTotalRxBytes(1000);
        ShadowTrafficStats.setTotalTxBytes(0);
        // a second start, as a boot after the first run gives, keeps one chain of updates
        ServiceController<NoticationService> controller = Robolectric.buildService(NoticationService.class).create()
                .startCommand(0, 1).startCommand(0, 2);
        // Reads the service's field by its name through reflection, so renaming handlerThread
        // breaks this test.
        HandlerThread thread = ReflectionHelpers.getField(controller.get(), "handlerThread");
        shadowOf(thread.getLooper()).idle();

        // 5 × 1024 more received bytes over one second show as 5.00 KB/s with the icon wkb005.
        ShadowTrafficStats.setTotalRxBytes(1000 + 5 * 1024);
        idle(1000);
        shadowOf(thread.getLooper()).idle();
        Notification first = shadowOf(notifications).getNotification(1024);
        assertEquals("SPEED: 5.00 KB/s", first.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("wkb005", icon(first));
        Intent tap = shadowOf(first.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        // Sent bytes jump from 0 to 42 × 1048576 while received bytes stay put. The notification
        // reads 42.00 MB/s, so sent and received bytes both count.
        ShadowTrafficStats.setTotalTxBytes(42 * 1048576);
        idle(1000);
        shadowOf(thread.getLooper()).idle();
        Notification second = shadowOf(notifications).getNotification(1024);
        assertEquals("SPEED: 42.00 MB/s", second.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("wmb042", icon(second));

        // the screen going off pauses the ticks; coming on starts them again from a new baseline
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Bytes that arrive while the screen is off change nothing: the text stays at the last
        // value shown.
        ShadowTrafficStats.setTotalTxBytes(50 * 1048576);
        idle(1000);
        shadowOf(thread.getLooper()).idle();
        assertEquals("SPEED: 42.00 MB/s", shadowOf(notifications).getNotification(1024).extras.getString(Notification.EXTRA_TEXT));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // idle(0) still advances one frame, which lets the screen-on broadcast be delivered and
        // the updates restart.
        idle(0);
        shadowOf(thread.getLooper()).idle();
        // Only the 2048 bytes after the restart count, so the reading is 2.00 KB/s and not the 8
        // MB sent while the screen was off.
        ShadowTrafficStats.setTotalTxBytes(50 * 1048576 + 2048);
        idle(1000);
        shadowOf(thread.getLooper()).idle();
        assertEquals("SPEED: 2.00 KB/s", shadowOf(notifications).getNotification(1024).extras.getString(Notification.EXTRA_TEXT));

        // Destroying the service removes notification 1024, and a further second posts nothing, so
        // the update chain has stopped.
        controller.destroy();
        assertNull(shadowOf(notifications).getNotification(1024));
        idle(1000);
        assertNull(shadowOf(notifications).getNotification(1024));
    }

    @Test
    public void theIconNameIsPaddedToThreeDigitsInKbOrMb() {
        NoticationService service = Robolectric.buildService(NoticationService.class).create().get();
        // Below 1048576 bytes per second the icon is wkb plus whole kilobytes padded to three
        // digits: 512 gives wkb000 and 9 × 1024 gives wkb009. Padding does not cut longer numbers,
        // so 1048575 gives wkb1023. From 1048576 on it is wmb plus whole megabytes, so 12 ×
        // 1048576 gives wmb012.
        long[] speeds = {512, 9 * 1024, 99 * 1024, 150 * 1024, 1048575, 1048576, 12 * 1048576L, 999 * 1048576L};
        String[] icons = {"wkb000", "wkb009", "wkb099", "wkb150", "wkb1023", "wmb001", "wmb012", "wmb999"};
        for (int i = 0; i < speeds.length; i++) {
            service.showSpeedNotification(speeds[i]);
            assertEquals(icons[i], icon(shadowOf(notifications).getNotification(1024)));
        }
    }

    @Test
    public void firstRunStartsBothServicesOnce_bootStartsThemAsChosen() {
        // The application's onCreate already ran when Robolectric built it, and that counts as the
        // first run. Calling onCreate again starts no service.
        assertEquals("LiveService NoticationService", startedServices());
        ((SpeedTest) app).onCreate();
        assertEquals("", startedServices());

        // Each boot broadcast starts LiveService, and starts NoticationService only while the
        // prompt setting is enabled.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        idle(0);
        assertEquals("LiveService NoticationService", startedServices());
        PreferenceStore.setPromptEnabled(false);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        idle(0);
        assertEquals("LiveService", startedServices());
    }

    @Test
    public void liveServiceSchedulesTheDailySummary_whichShowsTodaysUsageAndComesAgain() {
        long now = System.currentTimeMillis();
        // Usage sums received and sent bytes per type: 1 MB on mobile and 1 MB plus 1 MB on WiFi
        // read 1.00 MB and 2.00 MB.
        ShadowNetworkStatsManager.addBucket(ConnectivityManager.TYPE_MOBILE, now, now + 1000, 1048576, 0);
        ShadowNetworkStatsManager.addBucket(ConnectivityManager.TYPE_WIFI, now, now + 1000, 1048576, 1048576);
        Robolectric.buildService(LiveService.class).create().startCommand(0, 1);
        // With no stored hours, the first summary is scheduled three hours ahead.
        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm(3);

        alarms.fireAlarm(alarm);
        idle(0);
        Notification summary = shadowOf(notifications).getNotification(21);
        assertEquals("Today's Data Usage", summary.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Mobile: 1.00 MB  WiFi: 2.00 MB", summary.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), shadowOf(summary.contentIntent).getSavedIntent().getComponent().getClassName());
        // After the alarm fires there is again exactly one alarm, three hours from the time of
        // firing, because the receiver schedules again.
        onlyAlarm(3);
    }

    @Test
    public void settingsCheckTheStoredHoursAndRescheduleOnAnotherChoice() {
        // A stored 6 checks the second radio, and setting up the screen schedules the alarm six
        // hours ahead.
        PreferenceStore.setNotificationTime(6);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RadioButton[] radios = {settings.findViewById(R.id.id_radio1), settings.findViewById(R.id.id_radio2),
                settings.findViewById(R.id.id_radio3), settings.findViewById(R.id.id_radio4)};
        assertChecked(radios, 1);
        onlyAlarm(6);

        // Clicking the fourth radio stores 24, moves the check and replaces the alarm, leaving one
        // alarm 24 hours ahead.
        radios[3].performClick();
        assertEquals(24, PreferenceStore.getNotificationTime());
        assertChecked(radios, 3);
        onlyAlarm(24);
    }

    @Test
    public void aStoredHourOutsideTheFourChecksNoneAndSchedulesNothing() {
        // 5 matches no radio, so none is checked and no alarm is scheduled at all.
        PreferenceStore.setNotificationTime(5);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertChecked(new RadioButton[]{settings.findViewById(R.id.id_radio1), settings.findViewById(R.id.id_radio2),
                settings.findViewById(R.id.id_radio3), settings.findViewById(R.id.id_radio4)}, -1);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    private static void assertChecked(RadioButton[] radios, int checked) {
        for (int i = 0; i < radios.length; i++) {
            assertEquals("radio " + (i + 1), i == checked, radios[i].isChecked());
        }
        // Rejects an index past the last radio, which would otherwise pass with every radio
        // unchecked; -1 means none is checked.
        assertFalse(checked >= radios.length);
    }
}
