package phone.speed.lite.ui.speedtest;

import android.widget.CompoundButton;

class DontShowCheckListener implements CompoundButton.OnCheckedChangeListener {
    final UsageDialogRunnable owner;

    DontShowCheckListener(UsageDialogRunnable runnable) {
        super();
        this.owner = runnable;
    }

    /**
     * Only checking writes, and the value written is always false. Unchecking later does not
     * restore the setting.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the box stops the usage access dialog from being offered again.
        if(isChecked) {
            phone.speed.lite.preferences.PreferenceStore.setUsageAccess(!isChecked);
        }
    }
}
