/*
 * Holds a measured speed, latency and sample count as mutable public fields.
 */
package phone.speed.lite;

public class SpeedStats {

    public double speed;
    public int latency, samples;

}
