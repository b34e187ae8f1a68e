/*
 * Delayed step of PermissionSettingsClickListener: it shows a short two-line toast asking the user
 * to turn on both permissions, using the listener's activity as the context.
 */
package phone.speed.lite.ui.activity;

import android.widget.Toast;

final class PermissionToastRunnable implements Runnable {
    PermissionToastRunnable(PermissionSettingsClickListener permissionSettingsClickListener) {
        this.permissionSettingsClickListener = permissionSettingsClickListener;
    }

    @Override
    public void run() {
        Toast.makeText(permissionSettingsClickListener.activity,
                "Click on Permission\nOn Both Permission", Toast.LENGTH_SHORT).show();
    }

    final PermissionSettingsClickListener permissionSettingsClickListener;
}
