/*
 * Builds and shows the usage access dialog that HistoryFragment posts 200 ms after becoming
 * visible without access. Allow, Deny and the don't-show checkbox each get a listener that holds
 * this runnable; the two buttons also get the dialog they dismiss.
 */
package phone.speed.lite.ui.speedtest;

import android.app.Dialog;
import android.widget.Button;
import android.widget.CheckBox;

import phone.speed.lite.R;

class UsageDialogRunnable implements Runnable {
    final HistoryFragment owner;

    UsageDialogRunnable(HistoryFragment fragment) {
        super();
        this.owner = fragment;
    }

    public void run() {
        try {
            Dialog dialog = new Dialog(this.owner.getActivity());
            dialog.requestWindowFeature(1);
            // The dialog width is 90% of the screen width, e.g. 1080 px gives 972, applied through
            // setLayout only after show().
            int width = (int) (this.owner.getResources().getDisplayMetrics().widthPixels * 0.9);
            dialog.setContentView(R.layout.dialog_usage_access);
            Button allowButton = (Button) dialog.findViewById(R.id.btn_ua_allow);
            Button denyButton = (Button) dialog.findViewById(R.id.btn_ua_deny);
            CheckBox usageCheckBox = (CheckBox) dialog.findViewById(R.id.cb_usage_access);
            allowButton.setOnClickListener(new AllowClickListener(this, dialog));
            denyButton.setOnClickListener(new DenyClickListener(this, dialog));
            usageCheckBox.setOnCheckedChangeListener(new DontShowCheckListener(this));
            dialog.show();
            dialog.getWindow().setLayout(width, -2);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
