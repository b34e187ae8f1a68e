package phone.speed.lite.ui.speedtest;

import android.widget.CompoundButton;

class DontShowCheckListener implements CompoundButton.OnCheckedChangeListener {
    final UsageDialogRunnable owner;

    DontShowCheckListener(UsageDialogRunnable runnable) {
        super();
        this.owner = runnable;
    }

    /**
     * Unchecking restores the setting that checking cleared.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the box stops the usage access dialog from being offered again.
        phone.speed.lite.preferences.PreferenceStore.setUsageAccess(!isChecked);
    }
}
