/*
 * Starts a speed test on click. It disables the button, resets speedResult and the counters, and
 * takes one total-byte reading as both baselines. It then starts the first download and queues the
 * first sample tick.
 */
package phone.speed.lite.ui.speedtest;

import android.view.View;

import phone.speed.lite.utils.NetworkUtils;

class StartClickListener implements View.OnClickListener {

    final SpeedTestFragment fragment;

    StartClickListener(SpeedTestFragment speedTestFragment) {
        this.fragment = speedTestFragment;
    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing while the fragment is detached from its activity.
        if (fragment.getActivity() != null) {
            try {
                fragment.startButton.setText("testing");
                fragment.startButton.setEnabled(false);
                fragment.speedResult.latency = 0;
                fragment.speedResult.speed = 0;
                fragment.speedResult.samples = 1024;
                fragment.sampleStart = NetworkUtils.getTotalBytes();
                // Both baselines share one reading, so the first tick's delta and the running
                // average count from the same point.
                fragment.testStart = fragment.sampleStart;
                // Setting this back to zero gives each new test another full 12 sampling ticks.
                fragment.sampleCount = 0;
                fragment.new SpeedDownloadThread().start();
                fragment.startSampling();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
