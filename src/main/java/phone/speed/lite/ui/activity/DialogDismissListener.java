/*
 * Holds a SpeedBoostActivity reference and handles dialog dismissal with an empty method, so
 * closing the dialog changes nothing.
 */
package phone.speed.lite.ui.activity;

import android.content.DialogInterface;

/**
 * Dismiss listener that does nothing.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    final SpeedBoostActivity activity;

    DialogDismissListener(SpeedBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
