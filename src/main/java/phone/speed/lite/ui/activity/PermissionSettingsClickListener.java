/*
 * Click handler that closes a dialog and opens the system app-details screen for this app. It then
 * shows a hint toast 1.5 seconds later through PermissionToastRunnable.
 */
package phone.speed.lite.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import phone.speed.lite.SpeedTest;

/**
 * Listener for permission settings click
 */
final class PermissionSettingsClickListener implements View.OnClickListener {
    PermissionSettingsClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent myAppSettings = new Intent();
        myAppSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The details action needs a package URI naming the app to show; here that is the
        // application's own package name.
        myAppSettings.setData(Uri.fromParts("package", SpeedTest.getInstance().getPackageName(), null));
        activity.startActivity(myAppSettings);

        // A Handler made with no arguments binds to the calling thread's looper, which is the UI
        // thread for a click, so the toast runs there after the 1500 ms delay.
        new Handler().postDelayed(new PermissionToastRunnable(this), 1500);
    }


    final MainActivity activity;
    final Dialog dialog;
}
