/*
 * Reacts to a rating change in the initial prompt by opening a follow-up dialog and then closing
 * the prompt.
 */
package phone.speed.lite.utils;

import android.app.Dialog;
import android.widget.RatingBar;

class PromptRatingListener implements RatingBar.OnRatingBarChangeListener {

    private final RatingDialogs owner;
    private final Dialog dialog;

    PromptRatingListener(RatingDialogs owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onRatingChanged(final RatingBar ratingBar, final float rating, final boolean fromTouch) {
        // Ratings above 7 open the confirmation dialog, and all others open the feedback dialog: 8
        // goes to confirm and 7 goes to feedback.
        if (rating > 7) {
            Dialog statusDialog = owner.createConfirmDialog();
            if (statusDialog != null) {
                statusDialog.show();
            }
        } else {
            Dialog statusDialog = owner.createFeedbackDialog();
            if (statusDialog != null) {
                statusDialog.show();
            }
        }
        dialog.dismiss();
    }
}
