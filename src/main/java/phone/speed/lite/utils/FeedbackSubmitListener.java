/*
 * Handles the feedback dialog's submit click by checking the text field and answering with a
 * toast.
 */
package phone.speed.lite.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class FeedbackSubmitListener implements View.OnClickListener {

    private final RatingDialogs owner;
    private final Dialog dialog;
    private final EditText text;

    FeedbackSubmitListener(RatingDialogs owner, EditText text, Dialog dialog) {
        this.owner = owner;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        // Only non-empty text closes the dialog with a thank-you toast; empty text leaves it open
        // and asks for input. Any text counts, even a single space.
        if ((text.getText() != null) && (text.getText().length() > 0)) {
            dialog.dismiss();
            Toast.makeText(owner.context, "Thanks!!!", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(owner.context, "Please.. Write Something", Toast.LENGTH_LONG).show();
        }
    }
}
