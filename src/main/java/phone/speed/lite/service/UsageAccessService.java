/*
 * Polls on the IntentService worker thread until usage-stats access is granted, then broadcasts
 * "got_usage_access". The loop ends on a grant, when its time budget runs out, when a sleep
 * throws, or when onDestroy clears running.
 */
package phone.speed.lite.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import phone.speed.lite.SpeedTest;
import phone.speed.lite.utils.NetworkUtils;

public class UsageAccessService extends IntentService {

    /**
     * The worker loop reads this flag. It is cleared by checkUsageAccess, by the timeout, by a
     * failed sleep or by onDestroy.
     */
    private boolean running = false;

    public UsageAccessService() {
        super("UsageAccessService");
    }

    // Checks for usage access every 300 ms for about 31 seconds, starting after the first interval.
    private void pollUsageAccess() {
        try {
            int remainingMillis = 31000;
            while (running) {
                long startTime = System.currentTimeMillis();
                // This test is false only on the first pass, while the budget is still at 31000,
                // so that pass skips the check.
                if (remainingMillis < 31000) {
                    checkUsageAccess();
                }
                // The check's own run time is taken out of the sleep to keep a 300 ms period. If
                // the check took 300 ms or more, the loop sleeps just 10 ms.
                long delay = 300L - (System.currentTimeMillis() - startTime);
                try {
                    if (delay > 0) {
                        Thread.sleep(delay);
                    } else {
                        Thread.sleep(10);
                    }
                } catch (Exception e) {
                    running = false;
                } finally {
                    // Running this in finally means the budget shrinks even when the sleep throws.
                    remainingMillis -= 300;
                    Log.d("syop_time", "startRun: " + remainingMillis);
                    // 31000 minus 300 per pass goes below zero on pass 104, so there are at most
                    // 103 checks.
                    if (remainingMillis < 0) {
                        running = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkUsageAccess() {
        try {
            if (NetworkUtils.hasUsageStatsPermission(SpeedTest.getInstance().getApplicationContext())) {
                // Clearing the flag before the broadcast ends the loop once this pass's sleep is
                // done.
                running = false;
                sendBroadcast(new Intent("got_usage_access"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        running = true;
        pollUsageAccess();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
    }
}
