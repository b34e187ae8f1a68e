/*
 * Holds one speed test result as strings: date, average and speed are public and also have
 * accessors, while network type and operator are private.
 */
package phone.speed.lite.model;

public class SpeedRecord {

    /**
     * Stored as given; nothing here parses or checks the text.
     */
    public String date;
    public String average;
    public String speed;
    private String networkType;
    private String operator;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }


    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getNetworkType() {
        return networkType;
    }

    /**
     * Null when the test had no operator; SpeedRecordAdapter then shows an empty one.
     */
    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }


}
