/*
 * Holds one app's name and its mobile and WiFi byte counts.
 */
package phone.speed.lite.model;

public class AppTraffic {

    private String appName;
    private long mobileBytes;
    private long wifiBytes;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setMobileBytes(long mobileBytes) {
        this.mobileBytes = mobileBytes;
    }

    public void setWifiBytes(long wifiBytes) {
        this.wifiBytes = wifiBytes;
    }

    public String getAppName() {
        return appName;
    }

    public long getMobileBytes() {
        return mobileBytes;
    }

    public long getWifiBytes() {
        return wifiBytes;
    }

    /**
     * Plain sum with no sign check: -1 and -1 give -2, which TrafficAdapter reads as a marker row.
     */
    public long getTotalBytes() {
        return mobileBytes + wifiBytes;
    }

}
