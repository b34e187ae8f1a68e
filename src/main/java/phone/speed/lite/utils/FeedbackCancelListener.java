/*
 * Receives the cancel of the feedback dialog, for example from a back press, and takes no further
 * action.
 */
package phone.speed.lite.utils;

import android.content.DialogInterface;

class FeedbackCancelListener implements  DialogInterface.OnCancelListener {

    private final RatingDialogs owner;

    FeedbackCancelListener(RatingDialogs owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
    }
}
