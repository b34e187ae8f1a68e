/*
 * Cancel listener for the recharge screen whose onCancel does nothing, so cancelling a dialog it
 * is attached to runs no extra code.
 */
package phone.speed.lite.ui.activity;

import android.content.DialogInterface;

final class RechargeCancelListener implements DialogInterface.OnCancelListener {
    RechargeCancelListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    final RechargeActivity activity;
}
