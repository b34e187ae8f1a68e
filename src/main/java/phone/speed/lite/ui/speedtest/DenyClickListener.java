/*
 * Closes the usage access dialog built by UsageDialogRunnable without opening settings or changing
 * any preference, so the dialog can be offered again on a later visit.
 */
package phone.speed.lite.ui.speedtest;

import android.app.Dialog;
import android.view.View;

class DenyClickListener implements View.OnClickListener {
    final UsageDialogRunnable owner;
    final Dialog dialog;

    DenyClickListener(UsageDialogRunnable runnable, Dialog usageDialog) {
        super();
        this.owner = runnable;
        this.dialog = usageDialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
