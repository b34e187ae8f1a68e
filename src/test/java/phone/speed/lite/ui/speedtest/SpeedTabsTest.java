/*
 * Robolectric tests of the speed-test and live-speed tabs, and of the number formatting in
 * NetworkUtils. The speed-test tab shows the connection, operator, signal level and geocoded
 * address; it runs a timed test from the TrafficStats totals and saves a SpeedRecord. The live tab
 * shows each second's speed and the saved tests, newest first. traffic() sets both TrafficStats
 * totals and keeps them in fields, so a test can add a measured amount on top of the last values.
 * connect() and wifi() set the active network and the WiFi connection, and the OneGeocoder shadow
 * makes every Geocoder return one address in the one test that enables it.
 */
package phone.speed.lite.ui.speedtest;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import phone.speed.lite.R;
import phone.speed.lite.adapter.SpeedRecordAdapter;
import phone.speed.lite.database.SpeedDatabase;
import phone.speed.lite.model.SpeedRecord;
import phone.speed.lite.ui.activity.MainActivity;
import phone.speed.lite.utils.NetworkUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.speed.lite.Screens.column;
import static phone.speed.lite.Screens.fragment;
import static phone.speed.lite.Screens.idle;
import static phone.speed.lite.Screens.pauseFrames;
import static phone.speed.lite.Screens.startMain;
import static phone.speed.lite.Screens.text;

@RunWith(RobolectricTestRunner.class)
public class SpeedTabsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private int received;
    private int sent;

    @Before
    public void setUp() {
        // US locale, so the formatted speeds and sizes use a '.' decimal separator.
        Locale.setDefault(Locale.US);
        // Each test starts with both counters at zero.
        traffic(0, 0);
    }

    /**
     * The shadow totals are set, not added to, so the fields keep the current values for a test to
     * build the next total on.
     */
    private void traffic(int rxBytes, int txBytes) {
        received = rxBytes;
        sent = txBytes;
        ShadowTrafficStats.setTotalRxBytes(rxBytes);
        ShadowTrafficStats.setTotalTxBytes(txBytes);
    }

    private void connect(int type, int subtype) {
        // A connected network of the given type and subtype; the tab reads its type and subtype
        // from this.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true,
                NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private void wifi() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is quoted the way WifiInfo reports it; the tab shows it without the quotes.
        shadowOf(info).setSSID("\"HomeNet\"");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** Robolectric's geocoder keeps its answers per instance: this one answers every instance. */
    @Implements(Geocoder.class)
    public static class OneGeocoder {
        /**
         * Static, so whichever Geocoder instance the tab creates sees the same answer.
         */
        static List<Address> answer;
        static List<Double> asked;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Records the coordinates asked for, so the test can check they come from the last
            // known fix.
            asked = Arrays.asList(latitude, longitude);
            return answer;
        }
    }

    @Test
    @Config(shadows = OneGeocoder.class)
    public void speedTestTabShowsTheWifiAndTheAddressAndMeasuresTheCounters() {
        connect(ConnectivityManager.TYPE_WIFI, 0);
        wifi();
        ShadowWifiManager.setSignalLevelInPercent(1f);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "1 Rue de Rivoli");
        address.setAddressLine(1, "Paris");
        OneGeocoder.answer = Collections.singletonList(address);

        MainActivity activity = startMain();
        View tab = fragment(activity, SpeedTestFragment.class).getView();
        assertEquals("HomeNet", text(tab, R.id.tv_operator_type));
        assertEquals("WIFI", text(tab, R.id.connection_type));
        // Full signal shows level 4; after it drops to zero, the value shown follows within a
        // second of idling.
        assertEquals("4", text(tab, R.id.tv_strength));
        ShadowWifiManager.setSignalLevelInPercent(0f);
        idle(1000);
        assertEquals("0", text(tab, R.id.tv_strength));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_location).getVisibility());
        // Address lines are joined with ", ".
        assertEquals("1 Rue de Rivoli, Paris", text(tab, R.id.tv_location));
        assertEquals(Arrays.asList(48.85, 2.35), OneGeocoder.asked);

        Button start = tab.findViewById(R.id.start_btn);
        start.performClick();
        // While testing, the button says so and is disabled.
        assertEquals("testing", start.getText().toString());
        assertFalse(start.isEnabled());
        // 512 KB in each 500 ms: 1 MB/s; then 1 MB in the last interval: 2 MB/s
        for (int sample = 1; sample <= 12; sample++) {
            // Each sample adds 524288 bytes, 512 KB in 500 ms or 1 MB/s; the twelfth adds 1048576
            // bytes, 1 MB in 500 ms or 2 MB/s.
            traffic(received + (sample < 12 ? 524288 : 1048576), sent);
            idle(500);
            assertEquals(sample < 12 ? "1.00 MB/s" : "2.00 MB/s", text(tab, R.id.now_speed));
        }
        idle(500);
        // After the twelfth sample the test ends and the button is enabled again.
        assertEquals("Start Testing", start.getText().toString());
        assertTrue(start.isEnabled());
        // the needle's text settles on the running average: 6.5 MB over 12 samples of 500 ms
        idle(500);
        assertEquals("1.08 MB/s", text(tab, R.id.ave_speed));
        // Exactly one record is saved, holding the average, the last sample's speed, the network
        // type and the SSID as operator.
        List<SpeedRecord> saved = new SpeedDatabase().getAllRecords();
        assertEquals(1, saved.size());
        assertEquals("1.08 MB/s", saved.get(0).getAverage());
        assertEquals("2.00 MB/s", saved.get(0).getSpeed());
        assertEquals("WIFI", saved.get(0).getNetworkType());
        assertEquals("HomeNet", saved.get(0).getOperator());
    }

    @Test
    public void onMobileDataTheTabShowsTheOperatorAndGeneration_withoutAFixNoLocation() {
        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Carrier");
        View tab = fragment(startMain(), SpeedTestFragment.class).getView();
        assertEquals("Carrier", text(tab, R.id.tv_operator_type));
        // An LTE subtype is shown as 4G, with the operator name from TelephonyManager.
        assertEquals("4G", text(tab, R.id.connection_type));
        // No last known location, so the location row stays hidden.
        assertEquals(View.GONE, tab.findViewById(R.id.ll_location).getVisibility());
    }

    @Test
    public void closingTheAppStopsTheTabsLocationUpdates() {
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        pauseFrames();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(100);
        // Starting the screen registers a single location listener, and destroying it removes that
        // listener.
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
        main.destroy();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void withoutAConnectionTheTabSaysNoInternet() {
        // A null active network makes the operator field read "No Internet".
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View tab = fragment(startMain(), SpeedTestFragment.class).getView();
        assertEquals("No Internet", text(tab, R.id.tv_operator_type));
    }

    @Test
    public void liveSpeedTabShowsEachSecondsSpeedAndTheSavedTestsNewestFirst() {
        // Nonzero starting totals, so only what is added after the start is counted as speed.
        traffic(5000000, 1000000);
        connect(ConnectivityManager.TYPE_WIFI, 0);
        SpeedDatabase db = new SpeedDatabase();
        for (int i = 1; i <= 12; i++) {
            // Twelve records one minute apart; record i has second argument "i KB/s" and operator
            // Neti.
            db.insertRecord("" + (1500000000000L + i * 60000L), i + " KB/s", i + ".5 KB/s", "WIFI", "Net" + i);
        }
        MainActivity activity = startMain();
        View tab = fragment(activity, SpeedFragment.class).getView();
        // 250000 bytes received in a second is 250000 / 1024 = 244.14 KB/s; 2048 bytes sent is
        // 2.00 KB/s.
        traffic(received + 250000, sent + 2048);
        idle(1000);
        assertEquals("244.14 KB/s", text(tab, R.id.tv_download_speed));
        assertEquals("2.00 KB/s", text(tab, R.id.tv_up_load_speed));
        assertEquals("WIFI", text(tab, R.id.tv_network_type));

        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(1, false);
        idle(100);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_detaile).getVisibility());
        RecyclerView list = tab.findViewById(R.id.rv_history_list);
        String[] operators = column(list, R.id.tv_operator);
        // Only the ten newest of the twelve records are listed, Net12 down to Net3.
        assertEquals(10, operators.length);
        assertEquals("Net12", operators[0]);
        assertEquals("Net3", operators[9]);
        // The avg column shows the record's second argument.
        assertEquals("12 KB/s", column(list, R.id.tv_avg1)[0]);
        assertEquals(NetworkUtils.formatTimestamp("" + (1500000000000L + 12 * 60000L), "EEE, d MMM hh:mm aaa"),
                column(list, R.id.tv_date1)[0]);
    }

    @Test
    public void withNoSavedTestTheHistoryIsHidden_aTestWithoutOperatorStillShows() {
        MainActivity activity = startMain();
        View tab = fragment(activity, SpeedFragment.class).getView();
        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(1, false);
        idle(100);
        assertEquals(View.GONE, tab.findViewById(R.id.ll_detaile).getVisibility());

        SpeedDatabase db = new SpeedDatabase();
        db.insertRecord("1400000000000", "3.00 KB/s", "4.00 KB/s", "WIFI", "Nordtel");
        db.insertRecord("1500000000000", "1.00 KB/s", "2.00 KB/s", "MOBILE", "");
        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(0, false);
        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(1, false);
        idle(100);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_detaile).getVisibility());
        RecyclerView list = tab.findViewById(R.id.rv_history_list);
        // Newest first: the record with the later timestamp, MOBILE, comes before WIFI.
        assertArrayEquals(new String[]{"MOBILE", "WIFI"}, column(list, R.id.tv_net_list1));
        assertArrayEquals(new String[]{"2.00 KB/s", "4.00 KB/s"}, column(list, R.id.tv_speed1));
        assertArrayEquals(new String[]{"", "Nordtel"}, column(list, R.id.tv_operator));

        // A row's view that showed another test's operator shows this test's own, empty one.
        SpeedRecordAdapter adapter = (SpeedRecordAdapter) list.getAdapter();
        SpeedRecordAdapter.SpeedRecordViewHolder row = (SpeedRecordAdapter.SpeedRecordViewHolder) list.findViewHolderForAdapterPosition(0);
        // Binds the other record into row 0's holder first, so the holder already shows a nonempty
        // operator before binding position 0 again.
        adapter.onBindViewHolder(row, 1);
        adapter.onBindViewHolder(row, 0);
        assertEquals("", text(row.itemView, R.id.tv_operator));
    }

    @Test
    public void speedsAndSizesChangeUnitAt1024() {
        // 1023 stays in bytes; 1024 is the first value shown as KB.
        assertEquals("1023.00 B/s", NetworkUtils.formatSpeed(1023, 2));
        assertEquals("1.00 KB/s", NetworkUtils.formatSpeed(1024, 2));
        // 1048575.9 / 1024 is just under 1024 KB, so it stays in KB and rounds to 1024.0 at one
        // decimal.
        assertEquals("1024.0 KB/s", NetworkUtils.formatSpeed(1048575.9f, 1));
        // 1572864 is 1.5 × 1048576 bytes.
        assertEquals("1.5 MB/s", NetworkUtils.formatSpeed(1572864, 1));
        // The .00 is stripped before comparing, so both "0 B" and "0.00 B" pass for zero.
        assertEquals("0 B", NetworkUtils.formatBytes(0).replace(".00", ""));
        assertEquals("1023.00 B", NetworkUtils.formatBytes(1023));
        assertEquals("1.00 KB", NetworkUtils.formatBytes(1024));
        assertEquals("1.00 MB", NetworkUtils.formatBytes(1048576));
        // 2147483648 is 2 × 1024³ bytes.
        assertEquals("2.00 GB", NetworkUtils.formatBytes(2147483648L));
        // 2 × 1024⁴ bytes shows as 2048.00 GB, since GB is the largest unit.
        assertEquals("2048.00 GB", NetworkUtils.formatBytes(2199023255552L));
    }
}
