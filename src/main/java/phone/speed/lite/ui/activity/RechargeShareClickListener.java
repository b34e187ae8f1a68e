/*
 * Click handler for the recharge screen's share dialog. It closes the dialog and opens the system
 * chooser for a plain-text invite message. The message ends with the app's store page, carrying
 * the device's Android ID as the referrer value.
 */
package phone.speed.lite.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import phone.speed.lite.R;
import phone.speed.lite.SpeedTest;
import phone.speed.lite.utils.NetworkUtils;

/**
 * Listener for button click for sharing
 */
final class RechargeShareClickListener implements View.OnClickListener {
    RechargeShareClickListener(RechargeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The package name comes from the application instance, and the referrer from
        // NetworkUtils.getAndroidId(), so each shared invite is tagged with the sharing device.
        String shareMessage = "Get Internet Meter, Internet SPEED test App, Stop Background Running App" +
                " on one click and Free Mobile Recharge get Bonus 10 Points\nhttps://play.google.com/store/apps/details?id=" + SpeedTest.getInstance().getPackageName() + "&referrer=" + NetworkUtils.getAndroidId();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "SPEED test, Internet meter, Stop Background app and Free Recharge");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        // createChooser makes the system show an app picker titled with the share_using string,
        // instead of going straight to a default target.
        activity.startActivity(Intent.createChooser(shareIntent, activity.getResources().getString(R.string.share_using)));
    }

    final RechargeActivity activity;
    final Dialog dialog;
}
