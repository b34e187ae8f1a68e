package phone.speed.lite.utils;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ConfirmSubmitListener implements View.OnClickListener {

    private final RatingDialogs owner;
    private final Dialog dialog;

    ConfirmSubmitListener(RatingDialogs owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    /**
     * "Sure" closes the dialog and opens this app's store page, over https when no store app
     * takes the market link.
     */
    @Override
    public void onClick(final View view) {
        dialog.dismiss();
        String packageName = owner.context.getPackageName();
        try {
            owner.context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) {
            owner.context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
