/*
 * Receives the dismissal of the initial rating prompt, which happens after every rating change,
 * and does nothing.
 */
package phone.speed.lite.utils;

import android.content.DialogInterface;

class PromptDismissListener implements DialogInterface.OnDismissListener {

    private final RatingDialogs owner;

    PromptDismissListener(RatingDialogs owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
    }
}
