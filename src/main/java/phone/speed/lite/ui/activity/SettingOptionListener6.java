/*
 * Listener for one option of SettingActivity that ignores uncheck events; a check stores 6 as the
 * notification time and passes radio2 to selectRadio.
 */
package phone.speed.lite.ui.activity;

import android.widget.CompoundButton;

import phone.speed.lite.preferences.PreferenceStore;

/**
 * Stores notification time 6 and selects the second radio when checked
 */
final class SettingOptionListener6 implements CompoundButton.OnCheckedChangeListener {
    SettingOptionListener6(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            PreferenceStore.setNotificationTime(6);
            activity.selectRadio(activity.radio2);
        }
    }

    final SettingActivity activity;
}
