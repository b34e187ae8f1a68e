package host.shadows;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.INetworkStatsService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part that Robolectric lacks: a shadow of NetworkStatsManager, registered in
 * robolectric.properties. It answers querySummaryForDevice from the traffic that a run or test
 * adds with addBucket. Robolectric publishes no "netstats" service either, without which the
 * system hands out no NetworkStatsManager: addBucket publishes one, whose calls this shadow takes.
 */
@Implements(NetworkStatsManager.class)
public class ShadowNetworkStatsManager {

    /** Each bucket: network type, start, end, received bytes, sent bytes. */
    private static final List<long[]> buckets = new ArrayList<>();

    /** Adds traffic of a network type (ConnectivityManager.TYPE_*) that starts at startTime. */
    public static void addBucket(int networkType, long startTime, long endTime, long rxBytes, long txBytes) {
        ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, INetworkStatsService.class,
                ReflectionHelpers.createNullProxy(INetworkStatsService.class));
        buckets.add(new long[]{networkType, startTime, endTime, rxBytes, txBytes});
    }

    /** Forgets the traffic added so far. */
    public static void reset() {
        buckets.clear();
    }

    /** Sums the buckets of that network type that start within [startTime, endTime). */
    @Implementation
    protected NetworkStats.Bucket querySummaryForDevice(int networkType, String subscriberId, long startTime, long endTime)
            throws ReflectiveOperationException {
        long rx = 0;
        long tx = 0;
        for (long[] bucket : buckets) {
            if (bucket[0] == networkType && bucket[1] >= startTime && bucket[1] < endTime) {
                rx += bucket[3];
                tx += bucket[4];
            }
        }
        NetworkStats.Bucket summary = new NetworkStats.Bucket();
        set(summary, "mBeginTimeStamp", startTime);
        set(summary, "mEndTimeStamp", endTime);
        set(summary, "mRxBytes", rx);
        set(summary, "mTxBytes", tx);
        return summary;
    }

    private static void set(NetworkStats.Bucket bucket, String name, long value) throws ReflectiveOperationException {
        Field field = NetworkStats.Bucket.class.getDeclaredField(name);
        field.setAccessible(true);
        field.setLong(bucket, value);
    }
}
