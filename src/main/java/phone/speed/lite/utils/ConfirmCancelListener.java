/*
 * Receives the cancel of the rating confirmation dialog and takes no action, so the dialog simply
 * closes.
 */
package phone.speed.lite.utils;

import android.content.DialogInterface;

class ConfirmCancelListener implements DialogInterface.OnCancelListener {

    private final RatingDialogs owner;

    ConfirmCancelListener(RatingDialogs owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
    }
}
