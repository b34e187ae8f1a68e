/*
 * Builds the rating flow's dialogs from layout resources and wires listener objects to them.
 * showRatingPrompt shows the first dialog. A rating change there makes PromptRatingListener create
 * and show either the confirmation dialog or the feedback dialog, and then dismiss the prompt. The
 * listeners receive this object as their owner, and FeedbackSubmitListener reads its context to
 * show toasts.
 */
package phone.speed.lite.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import phone.speed.lite.R;
import phone.speed.lite.SpeedTest;

/**
 * Contains the required dialogs for showing the rating, first the initial then either
 * a confirmation dialog or a feedback dialog
 */
public class RatingDialogs {

    /**
     * Package-visible so the listener classes can reach it; every dialog here is built with it.
     */
    Context context;

    /**
     * Constructor requires context parameter
     */
    public RatingDialogs(Context context) {
        this.context = context;
    }

    /**
     * Initial rating dialog
     */
    public void showRatingPrompt() {
        // Any exception while building or showing the prompt is logged, and the prompt is then not
        // shown.
        try {
            // custom dialog
            final Dialog dialog = new Dialog(context);
            // The title feature must be requested before setContentView, or the platform throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            DisplayMetrics display = SpeedTest.getInstance().getResources().getDisplayMetrics();
            // The width is 90% of the screen width from the SpeedTest resources, so 1080 pixels
            // give 972.
            int width = (int) (display.widthPixels * 0.9);
            dialog.setContentView(R.layout.dialog_rate_initial);

            RatingBar rb = (RatingBar) dialog.findViewById(R.id.rbRatePromptBar);
            rb.setOnRatingBarChangeListener(new PromptRatingListener(this, dialog));

            dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.setOnDismissListener(new PromptDismissListener(this));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create confirmation dialog shown after a high rating
     *
     * @return Dialog
     */
    final Dialog createConfirmDialog() {

        // Returned unshown, for PromptRatingListener to show. The texts set below replace whatever
        // the layout holds.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_rate);
        // A back press cancels it, and the cancel reaches ConfirmCancelListener.
        dialog.setCancelable(true);

        TextView titleView = (TextView) dialog.findViewById(R.id.tvConfirmRateTitle);
        titleView.setText("Thank you!");
        TextView textView = (TextView) dialog.findViewById(R.id.tvConfirmRateText);
        textView.setText("Would you like to post your review on app store. This will help and motivate us a lot.");
        TextView denyView = (TextView) dialog.findViewById(R.id.tvConfirmDeny);
        denyView.setText("No Thanks!");
        TextView submitView = (TextView) dialog.findViewById(R.id.tvConfirmSubmit);
        submitView.setText("Sure");

        denyView.setOnClickListener(new ConfirmDenyListener(this, dialog));
        submitView.setOnClickListener(new ConfirmSubmitListener(this, dialog));
        dialog.setOnCancelListener(new ConfirmCancelListener(this));

        return dialog;
    }

    /**
     * Feedback dialog show after the rate prompt if
     * rated 7 or below
     *
     * @return Dialog
     */
    final Dialog createFeedbackDialog() {

        // Unlike showRatingPrompt, neither create method catches exceptions, so a failure here
        // reaches PromptRatingListener.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_feedback);
        TextView titleView = (TextView) dialog.findViewById(R.id.tvFeedbackTitle);
        titleView.setText("We're Really Sorry");
        TextView textView = (TextView) dialog.findViewById(R.id.tvFeedbackText);
        textView.setText("Could you tell us what problem you faced. This will help us improve.");
        TextView denyView = (TextView) dialog.findViewById(R.id.tvFeedbackDeny);
        denyView.setText("No Thanks!");
        EditText etFeedback = (EditText) dialog.findViewById(R.id.etFeedback);
        TextView submitView = (TextView) dialog.findViewById(R.id.tvFeedbackSubmit);
        submitView.setText("Submit");

        denyView.setOnClickListener(new FeedbackDenyListener(this, dialog));
        // The submit listener gets the EditText so it can check for input when clicked.
        submitView.setOnClickListener(new FeedbackSubmitListener(this, etFeedback, dialog));
        dialog.setOnCancelListener(new FeedbackCancelListener(this));

        return dialog;
    }

}
