package phone.speed.lite.utils;

import android.app.AppOpsManager;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import phone.speed.lite.SpeedTest;

/**
 * This class provides different types of static methods those return network status.
 */
public class NetworkUtils {

    /**
     * These codes are the class's own, not ConnectivityManager's. Compare results only against
     * these fields.
     */
    public static int TYPE_WIFI = 1;

    public static int TYPE_MOBILE = 2;

    public static int TYPE_NONE = 0;

    /**
     * Returns network state.
     *
     * @return int
     */
    public static int getNetworkType(final Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return TYPE_WIFI;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return TYPE_MOBILE;
            }
        }
        return TYPE_NONE;
    }


    /**
     * Returns network name WIFI/Mobile
     *
     * @return String
     */
    public static String getNetworkName(final Context context) {
        int cType = getNetworkType(context);
        String cName = null;
        if (cType == TYPE_WIFI) {
            cName = "WIFI";
        } else if (cType == TYPE_MOBILE) {
            cName = getConnectionName(context);
        } else if (cType == TYPE_NONE) {
            cName = "NOT_CONNECT";
        }
        return cName;
    }

    /**
     * Returns connection type
     *
     * @return String
     */
    public static String getConnectionName(final Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        String networkType = "-";
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = "WIFI";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        networkType = "4G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        networkType = "3G";
                        break;
                    default:
                        networkType = "?";
                        break;
                }
            } else {
                networkType = "?";
            }
        }
        return networkType;
    }

    /**
     * Set by SpeedTestFragment when it loads its ad.
     */
    public static long cachedTotal;

    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    private static Context context() {
        return SpeedTest.getInstance().getApplicationContext();
    }

    /**
     * "WIFI" or "MOBILE" for the active network, or "No Internet" without one.
     */
    public static String getNetworkTypeName(final Context context) {
        int cType = getNetworkType(context);
        if (cType == TYPE_WIFI) {
            return "WIFI";
        } else if (cType == TYPE_MOBILE) {
            return "MOBILE";
        }
        return "No Internet";
    }

    public static String getOperatorName() {
        return ((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }

    /**
     * "2G", "3G" or "4G" from the subtype of the active mobile network, else "?".
     */
    public static String getNetworkGeneration() {
        NetworkInfo info = ((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        switch (info == null ? TelephonyManager.NETWORK_TYPE_UNKNOWN : info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            default:
                return "?";
        }
    }

    private static WifiInfo wifiInfo() {
        return ((WifiManager) context().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
    }

    /**
     * The SSID as the system gives it, in double quotes when it is UTF-8.
     */
    public static String getWifiSsid() {
        return wifiInfo().getSSID();
    }

    /**
     * The Wi-Fi signal on a scale of 0 to 4.
     */
    public static int getWifiSignalLevel() {
        return WifiManager.calculateSignalLevel(wifiInfo().getRssi(), 5);
    }

    /**
     * Bytes received and sent by the device since boot.
     */
    public static long getTotalBytes() {
        return getTotalRxBytes() + getTotalTxBytes();
    }

    public static long getTotalRxBytes() {
        return TrafficStats.getTotalRxBytes();
    }

    public static long getTotalTxBytes() {
        return TrafficStats.getTotalTxBytes();
    }

    /**
     * Example: 1536 with 2 decimals gives "1.50 KB/s".
     */
    public static String formatSpeed(float bytesPerSecond, int decimals) {
        return format(bytesPerSecond, decimals) + "/s";
    }

    /**
     * Example: 1572864 gives "1.50 MB".
     */
    public static String formatBytes(long bytes) {
        return format(bytes, 2);
    }

    // Steps up a unit at each 1024, up to GB.
    private static String format(double value, int decimals) {
        int unit = 0;
        while (Math.abs(value) >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%." + decimals + "f %s", value, UNITS[unit]);
    }

    /**
     * Formats a time in milliseconds, given as text, with a SimpleDateFormat pattern.
     */
    public static String formatTimestamp(String millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(millis)));
    }

    /**
     * The address lines that the Geocoder gives for the place, or "" when it gives none.
     */
    public static String getAddressFromLocation(double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context(), Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                StringBuilder lines = new StringBuilder();
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    lines.append(i > 0 ? ", " : "").append(address.getAddressLine(i));
                }
                return lines.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Whether the user gave this app usage access (app op GET_USAGE_STATS).
     */
    public static boolean hasUsageStatsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isPackageInstalled(String packageName) {
        try {
            context().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The MB figure from 1 MB up, else the KB figure: 5 * 1024 bytes give 5, as do 5 * 1048576.
     */
    public static int scaleToUnit(long bytes) {
        return (int) (bytes >= 1048576 ? bytes / 1048576 : bytes / 1024);
    }

    /**
     * Mobile bytes received and sent on the day daysAgo days before today.
     */
    public static long getMobileDataUsage(int daysAgo) {
        return getDayUsage(ConnectivityManager.TYPE_MOBILE, daysAgo);
    }

    /**
     * Wi-Fi bytes received and sent on the day daysAgo days before today.
     */
    public static long getDeviceDataUsage(int daysAgo) {
        return getDayUsage(ConnectivityManager.TYPE_WIFI, daysAgo);
    }

    // Usage from that day's midnight to the next; 0 when the system gives none.
    private static long getDayUsage(int networkType, int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -daysAgo);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long start = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_YEAR, 1);
        try {
            String subscriberId = null;
            if (networkType == ConnectivityManager.TYPE_MOBILE) {
                try {
                    subscriberId = ((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
                } catch (SecurityException e) {
                    // without READ_PHONE_STATE every subscriber counts
                }
            }
            NetworkStatsManager stats = (NetworkStatsManager) context().getSystemService(Context.NETWORK_STATS_SERVICE);
            NetworkStats.Bucket bucket = stats.querySummaryForDevice(networkType, subscriberId, start, day.getTimeInMillis());
            return bucket.getRxBytes() + bucket.getTxBytes();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
