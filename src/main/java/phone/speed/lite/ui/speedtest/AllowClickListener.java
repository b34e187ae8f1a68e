package phone.speed.lite.ui.speedtest;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import phone.speed.lite.SpeedTest;
import phone.speed.lite.service.UsageAccessService;

class AllowClickListener implements View.OnClickListener {
    final UsageDialogRunnable owner;
    final Dialog dialog;

    AllowClickListener(UsageDialogRunnable runnable, Dialog usageDialog) {
        super();
        this.owner = runnable;
        this.dialog = usageDialog;
    }

    /**
     * Opens usage access settings and starts UsageAccessService only while access is still
     * missing. A failure in the try is ignored and skips what follows it, the toast too. The dialog
     * is dismissed in every case.
     */
    public void onClick(View v) {
        if(!phone.speed.lite.utils.NetworkUtils.hasUsageStatsPermission(SpeedTest.getInstance().getApplicationContext())) {
            try {
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                this.owner.owner.startActivityForResult(intent, 101);
                Intent intent1 = new Intent(this.owner.owner.getActivity(), UsageAccessService.class);
                this.owner.owner.getActivity().startService(intent1);
                Handler handler = new Handler();
                handler.postDelayed(new AllowToastRunnable(this), 1500);
            } catch (Exception ignored) {
            }
        }

        this.dialog.dismiss();
    }
}
