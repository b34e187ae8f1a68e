/*
 * Runs JUnit tests under Robolectric against the app's own Application. They cover zt through the
 * calls shown, the referrer preference store of SpeedTest, and the network names from
 * NetworkUtils. The network test fakes connectivity with connect, which sets the active
 * NetworkInfo on the shadow ConnectivityManager. It then reads three answers, joined by network
 * into one string.
 */
package phone.speed.lite;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.google.android.gms.b.zt;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import phone.speed.lite.utils.NetworkUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {

    /**
     * Robolectric builds a fresh application for each test, so preferences written in one test do
     * not reach the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void rewardItemReadsTheFirstObject_missingKeysGiveEmptyAndZero() {
        zt item = zt.fromJson("[{\"rb_type\":\"coins\",\"rb_amount\":5},{\"rb_type\":\"gems\",\"rb_amount\":9}]");
        assertEquals("coins", item.type);
        assertEquals(5, item.amount);
        assertEquals(1, item.versionCode);
        zt empty = zt.fromJson("[{}]");
        assertEquals("", empty.type);
        assertEquals(0, empty.amount);
    }

    @Test
    public void rewardItemFromNullEmptyOrMalformedTextIsNull() {
        assertNull(zt.fromJson((String) null));
        assertNull(zt.fromJson(""));
        assertNull(zt.fromJson("[]"));
        assertNull(zt.fromJson("{not json"));
    }

    @Test
    public void rewardItemWritesWhatItReads_equalityCoversTypeAndAmountOnly() throws JSONException {
        zt item = new zt(7, "coins", 5);
        zt read = zt.fromJson(item.toJson());
        assertEquals(item, read);
        assertEquals(item.hashCode(), read.hashCode());
        assertEquals(1, read.versionCode);
        assertNotEquals(item, new zt(7, "coins", 6));
        assertNotEquals(item, new zt(7, "gems", 5));
    }

    @Test
    public void rewardItemComesBackFromAParcelWithAllThreeFields() {
        Parcel parcel = Parcel.obtain();
        new zt(7, "coins", 5).writeToParcel(parcel, 0);
        // Rewinds the parcel so that createFromParcel reads from the first written byte rather
        // than from the end of the data.
        parcel.setDataPosition(0);
        zt read = zt.CREATOR.createFromParcel(parcel);
        assertEquals(7, read.versionCode);
        assertEquals("coins", read.type);
        assertEquals(5, read.amount);
    }

    @Test
    public void theReferrerStoreKeepsTheFirstValue() {
        // The second call of each pair must leave the first value in place; the stored keys are
        // read straight from the default shared preferences.
        SpeedTest.saveReferrerDate(app, 100L);
        SpeedTest.saveReferrerDate(app, 200L);
        SpeedTest.saveReferrerData(app, "first");
        SpeedTest.saveReferrerData(app, "second");
        assertEquals(100L, PreferenceManager.getDefaultSharedPreferences(app).getLong("REFERRER_DATE", 0));
        assertEquals("first", PreferenceManager.getDefaultSharedPreferences(app).getString("REFERRER_DATA", null));
    }

    private void connect(int type, int subtype) {
        // A negative type stands for no connection, and the active network info is then set to
        // null.
        NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype,
                true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private String network() {
        // Joins the three answers with spaces, so the string 1 WIFI WIFI reads as type number 1,
        // network name WIFI and connection name WIFI, in that order.
        return NetworkUtils.getNetworkType(app) + " " + NetworkUtils.getNetworkName(app) + " " + NetworkUtils.getConnectionName(app);
    }

    @Test
    public void networkTypeNamesWifiMobileGenerationsAndNoConnection() {
        connect(ConnectivityManager.TYPE_WIFI, 0);
        assertEquals("1 WIFI WIFI", network());
        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals("2 4G 4G", network());
        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPAP);
        assertEquals("2 3G 3G", network());
        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        // EDGE falls in neither the 4G nor the 3G case checked above, and both names come back as
        // ?.
        assertEquals("2 ? ?", network());
        connect(-1, 0);
        // With no active network the type is 0, the network name is NOT_CONNECT and the connection
        // name is a dash.
        assertEquals("0 NOT_CONNECT -", network());
    }
}
