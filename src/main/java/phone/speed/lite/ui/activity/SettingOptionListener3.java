/*
 * Handles one settings option's checked change; unchecking does nothing, while checking writes 3
 * as the notification time and passes radio1 to SettingActivity.selectRadio.
 */
package phone.speed.lite.ui.activity;

import android.widget.CompoundButton;

import phone.speed.lite.preferences.PreferenceStore;

/**
 * Stores notification time 3 and selects the first radio when checked
 */
final class SettingOptionListener3 implements CompoundButton.OnCheckedChangeListener {
    SettingOptionListener3(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            PreferenceStore.setNotificationTime(3);
            activity.selectRadio(activity.radio1);
        }
    }

    final SettingActivity activity;
}
