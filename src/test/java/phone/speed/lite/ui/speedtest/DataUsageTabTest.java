/*
 * Robolectric tests of the history tab on the main screen: the usage-access dialog with its allow,
 * deny and don't-show-again choices, UsageAccessService bringing the app back once access is
 * granted, the per-day mobile and WiFi table for 7 and then 30 days, and the speed-notification
 * switch. setUp clears the network-stats shadow's buckets and grants the three runtime permissions
 * before the main screen starts. Services are not run when startService is called: a test takes
 * the recorded intent with nextStarted and hands it to run(), which parcels it first as the system
 * would. The table numbers come from buckets added to ShadowNetworkStatsManager before the tab
 * opens.
 */
package phone.speed.lite.ui.speedtest;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Parcel;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import host.shadows.ShadowNetworkStatsManager;
import phone.speed.lite.R;
import phone.speed.lite.preferences.PreferenceStore;
import phone.speed.lite.service.AppDataCalcutorService;
import phone.speed.lite.service.NoticationService;
import phone.speed.lite.service.UsageAccessService;
import phone.speed.lite.ui.activity.MainActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.speed.lite.Screens.column;
import static phone.speed.lite.Screens.fragment;
import static phone.speed.lite.Screens.idle;
import static phone.speed.lite.Screens.startMain;
import static phone.speed.lite.Screens.text;

@RunWith(RobolectricTestRunner.class)
public class DataUsageTabTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowNetworkStatsManager.reset();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Sets the GET_USAGE_STATS app-op for this uid and package: MODE_ALLOWED grants usage access,
     * MODE_IGNORED withholds it.
     */
    private void usageAccess(boolean allowed) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    /**
     * Moves to page 0 and then to 2, because setting the page that is already current changes
     * nothing; this way each call selects the tab anew.
     */
    private static HistoryFragment openTab(MainActivity activity) {
        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(0, false);
        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(2, false);
        idle(300);
        return fragment(activity, HistoryFragment.class);
    }

    /**
     * Drains the started-service queue until it finds an intent for the given class; intents for
     * other services are thrown away, and null means none is left.
     */
    private Intent nextStarted(Class<?> service) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && !intent.getComponent().getClassName().equals(service.getName()));
        return intent;
    }

    // Runs an IntentService on the intent as the system hands it over: parcelled.
    private static void run(Class<? extends IntentService> type, Intent intent) {
        Parcel parcel = Parcel.obtain();
        // Round-trips the intent through a Parcel so its extras, such as a ResultReceiver, arrive
        // in the same form they would after a real start.
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        // Without the service's class loader, app-defined parcelable extras could not be read back
        // from the parcel.
        delivered.setExtrasClassLoader(type.getClassLoader());
        IntentService service = Robolectric.buildIntentService(type, delivered).create().get();
        // onHandleIntent is protected, so it is called by reflection, on the test thread instead
        // of a worker.
        ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ReflectionHelpers.ClassParameter.from(Intent.class, delivered));
        // Lets the results the service posts to the main looper be handled before any assertion.
        idle(500);
    }

    @Test
    public void withoutUsageAccessTheTabOffersIt_allowOpensSettingsAndBringsTheAppBack() {
        usageAccess(false);
        MainActivity activity = startMain();
        View tab = openTab(activity).getView();
        // Without usage access the tab states this instead of loading usage.
        assertEquals("7 Days Showcase is Disable, Give Permission to Start", text(tab, R.id.tv_showcase));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Allow closes the dialog, opens the usage-access settings page and starts
        // UsageAccessService to watch for the grant.
        dialog.findViewById(R.id.btn_ua_allow).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        Intent polling = nextStarted(UsageAccessService.class);
        idle(1500);
        assertEquals("Click on Speed Test Lite", ShadowToast.getTextOfLatestToast());

        // Access is granted before the polling intent runs, so the service sees it and brings
        // MainActivity back.
        usageAccess(true);
        run(UsageAccessService.class, polling);
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Only the CLEAR_TOP bit is checked; the intent may carry other flags as well.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void denyOnlyCloses_dontShowAgainLeavesThePermissionLinkInstead() {
        usageAccess(false);
        MainActivity activity = startMain();
        HistoryFragment history = openTab(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Deny alone just closes: no settings page and no polling service.
        dialog.findViewById(R.id.btn_ua_deny).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(nextStarted(UsageAccessService.class));

        // Deny without the checkbox stores nothing, so reopening the tab shows a new dialog.
        openTab(activity);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        ((CheckBox) again.findViewById(R.id.cb_usage_access)).setChecked(true);
        again.findViewById(R.id.btn_ua_deny).performClick();

        openTab(activity);
        assertTrue(again == ShadowDialog.getLatestDialog());
        View tab = history.getView();
        // With the dialog off, the tab offers a permission link in its place and hides show-more.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_permission).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_show_more).getVisibility());
        // The link does what Allow does: opens settings and starts the polling service.
        tab.findViewById(R.id.tv_permission).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(nextStarted(UsageAccessService.class) != null);
    }

    @Test
    public void withUsageAccessTheTabListsEachDaysUsageAndTheTotals_thenThirtyDays() {
        usageAccess(true);
        Calendar day = Calendar.getInstance();
        // 10:00 keeps each one-hour bucket inside its own day, today and yesterday alike.
        day.set(Calendar.HOUR_OF_DAY, 10);
        // Today on mobile: 786432 received plus 262144 sent is 1048576 bytes, shown as 1.00 MB;
        // today's WiFi bucket is 2097152 bytes, 2.00 MB.
        ShadowNetworkStatsManager.addBucket(ConnectivityManager.TYPE_MOBILE, day.getTimeInMillis(), day.getTimeInMillis() + 3600000, 786432, 262144);
        ShadowNetworkStatsManager.addBucket(ConnectivityManager.TYPE_WIFI, day.getTimeInMillis(), day.getTimeInMillis() + 3600000, 2097152, 0);
        day.add(Calendar.DAY_OF_YEAR, -1);
        // Days other than today are labelled with this pattern, in the default locale.
        String yesterday = new SimpleDateFormat("EEE, d MMM yyyy").format(day.getTime());
        // Yesterday: mobile 524288 bytes, 512.00 KB; WiFi 1024 bytes sent, which brings
        // yesterday's total to 513.00 KB.
        ShadowNetworkStatsManager.addBucket(ConnectivityManager.TYPE_MOBILE, day.getTimeInMillis(), day.getTimeInMillis() + 3600000, 524288, 0);
        ShadowNetworkStatsManager.addBucket(ConnectivityManager.TYPE_WIFI, day.getTimeInMillis(), day.getTimeInMillis() + 3600000, 0, 1024);

        MainActivity activity = startMain();
        HistoryFragment history = openTab(activity);
        View tab = history.getView();
        run(AppDataCalcutorService.class, nextStarted(AppDataCalcutorService.class));

        RecyclerView list = tab.findViewById(R.id.rv_tab3_list);
        String[] days = column(list, R.id.tv_day);
        // Nine rows: a header, seven days and a total row.
        assertEquals(9, days.length);
        assertEquals("Date", days[0]);
        assertEquals("Today", days[1]);
        assertEquals(yesterday, days[2]);
        assertEquals("Total", days[8]);
        // Mobile per day, received plus sent; days without buckets show 0.00 B, and the total is 1
        // MB plus 512 KB, 1.50 MB.
        assertArrayEquals(new String[]{"Mobile", "1.00 MB", "512.00 KB", "0.00 B", "0.00 B", "0.00 B", "0.00 B", "0.00 B", "1.50 MB"},
                column(list, R.id.tv_mobile));
        assertEquals("WiFi", column(list, R.id.tv_wifi)[0]);
        // WiFi total is 2 MB plus 1 KB, which rounds to 2.00 MB.
        assertEquals("2.00 MB", column(list, R.id.tv_wifi)[8]);
        assertArrayEquals(new String[]{"Total", "3.00 MB", "513.00 KB"}, java.util.Arrays.copyOf(column(list, R.id.tv_total), 3));
        // Grand total 3 MB plus 513 KB, which rounds to 3.50 MB.
        assertEquals("3.50 MB", column(list, R.id.tv_total)[8]);
        // Rebinding every row must not add the day values to the totals a second time.
        list.getAdapter().notifyDataSetChanged();
        assertEquals("1.50 MB", column(list, R.id.tv_mobile)[8]);
        assertEquals("3.50 MB", column(list, R.id.tv_total)[8]);
        assertEquals("7 Days Internet Usage Showcase", text(tab, R.id.tv_showcase));
        assertEquals("Show 30Days", text(tab, R.id.tv_show_more));
        assertTrue(tab.findViewById(R.id.tv_show_more).isClickable());

        // Show more switches the button to a disabled loading state and stores 30 days before the
        // service runs again.
        tab.findViewById(R.id.tv_show_more).performClick();
        assertEquals("Loading...", text(tab, R.id.tv_show_more));
        assertFalse(tab.findViewById(R.id.tv_show_more).isClickable());
        assertEquals(30, PreferenceStore.getDays());
        run(AppDataCalcutorService.class, nextStarted(AppDataCalcutorService.class));
        // 32 rows: a header, thirty days and the total.
        assertEquals(32, list.getAdapter().getItemCount());
        assertEquals("30 Days Internet Usage Showcase", text(tab, R.id.tv_showcase));
        assertEquals("Show 7Days", text(tab, R.id.tv_show_more));

        tab.findViewById(R.id.tv_show_more).performClick();
        assertEquals(7, PreferenceStore.getDays());
        // A result with a null bundle leaves the button in its loading state.
        history.resultReceiver.send(0, null);
        idle(500);
        assertEquals("Loading...", text(tab, R.id.tv_show_more));
        assertFalse(tab.findViewById(R.id.tv_show_more).isClickable());
    }

    @Test
    public void theSwitchStoresTheChoiceAndStartsOrStopsTheSpeedNotification_aNewStartShowsTheChoice() {
        MainActivity activity = startMain();
        // "Turn OFF" as the first label shows the notification is on by default.
        Switch notify = openTab(activity).getView().findViewById(R.id.notiy_on);
        assertEquals("Turn OFF", notify.getText().toString());
        notify.performClick();
        assertFalse(PreferenceStore.isPromptEnabled());
        assertEquals("Turn ON", notify.getText().toString());
        // Turning the switch off stores the choice and stops NoticationService.
        assertEquals(NoticationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // A fresh start reads the stored choice: the switch shows unchecked with the "Turn ON"
        // label.
        notify = openTab(startMain()).getView().findViewById(R.id.notiy_on);
        assertFalse(notify.isChecked());
        assertEquals("Turn ON", notify.getText().toString());
        notify.performClick();
        assertTrue(PreferenceStore.isPromptEnabled());
        assertEquals("Turn OFF", notify.getText().toString());
        // Turning it back on stores the choice and starts the service again.
        assertTrue(nextStarted(NoticationService.class) != null);
    }
}
