/*
 * Click handler for a dialog's dismiss button: it closes the dialog, then writes false through
 * PreferenceStore.setPermissionChecked, whatever that flag held before.
 */
package phone.speed.lite.ui.activity;

import android.app.Dialog;
import android.view.View;

import phone.speed.lite.preferences.PreferenceStore;

/**
 * Listener to listen to dismiss click
 */
final class DismissClickListener implements View.OnClickListener {
    DismissClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        PreferenceStore.setPermissionChecked(false);
    }

    final MainActivity activity;
    final Dialog dialog;
}
