/*
 * Closes the confirmation dialog it was given when its deny view is clicked, and does nothing
 * else.
 */
package phone.speed.lite.utils;

import android.app.Dialog;
import android.view.View;

class ConfirmDenyListener implements View.OnClickListener {

    private final RatingDialogs owner;
    private final Dialog dialog;

    ConfirmDenyListener(RatingDialogs owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        dialog.dismiss();
    }
}
