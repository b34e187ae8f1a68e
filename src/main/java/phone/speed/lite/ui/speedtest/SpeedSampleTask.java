/*
 * Runs one 500 ms tick of the speed test. On the first 12 ticks it starts a download, updates the
 * display and queues the next tick. On the thirteenth it saves the result to SpeedDatabase,
 * restores the start button and returns the needle to zero.
 */
package phone.speed.lite.ui.speedtest;

import phone.speed.lite.database.SpeedDatabase;
import phone.speed.lite.utils.NetworkUtils;

class SpeedSampleTask implements Runnable {

    final SpeedTestFragment fragment;

    SpeedSampleTask(SpeedTestFragment speedTestFragment) {
        fragment = speedTestFragment;
    }

    @Override
    public void run() {
        try {
            // The post-increment compares the old value. Counts 0 through 11 sample, and the tick
            // that sees 12 saves the result.
            if (fragment.sampleCount++ < 12) {
                fragment.new SpeedDownloadThread().start();
                fragment.updateSpeedDisplay();
                fragment.startSampling();
                return;
            }
            SpeedDatabase db = new SpeedDatabase();
            // Both speeds are measured per 500 ms tick, so they are doubled to give per-second
            // values.
            db.insertRecord("" + System.currentTimeMillis(),
                    NetworkUtils.formatSpeed(fragment.averageSpeed * 2, 2),
                    NetworkUtils.formatSpeed(fragment.sampleDelta * 2, 2),
                    NetworkUtils.getNetworkTypeName(fragment.getActivity()),
                    fragment.operatorText.getText().toString());
            fragment.startButton.setText("Start Testing");
            fragment.startButton.setEnabled(true);
            fragment.rotateNeedle(0);
        } catch (Exception ignored) {
        }
    }
}
