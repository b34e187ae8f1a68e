package phone.speed.lite.ui.speedtest;

import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import phone.speed.lite.SpeedTest;
import phone.speed.lite.service.UsageAccessService;
import phone.speed.lite.utils.NetworkUtils;

class UsageAccessClickListener implements View.OnClickListener {
    final HistoryFragment owner;

    UsageAccessClickListener(HistoryFragment fragment) {
        super();
        this.owner = fragment;
    }

    /**
     * Does nothing once usage access is granted. The settings screen and UsageAccessService share
     * one try, so a failure is ignored and skips what follows it, the toast too.
     */
    public void onClick(View v) {
        if (!NetworkUtils.hasUsageStatsPermission(SpeedTest.getInstance().getApplicationContext())) {
            try {
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                this.owner.startActivityForResult(intent, 101);
                Intent intent1 = new Intent(this.owner.getActivity(), UsageAccessService.class);
                this.owner.getActivity().startService(intent1);
                Handler handler = new Handler();
                handler.postDelayed(new ToastRunnable(this), 1500);
            } catch (Exception ignored) {
            }
        }
    }
}
