package phone.speed.lite.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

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
}
