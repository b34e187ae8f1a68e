/*
 * Checked-change listener for one settings option that acts only on the checked state, writing 24
 * as the notification time and asking SettingActivity.selectRadio to select radio4.
 */
package phone.speed.lite.ui.activity;

import android.widget.CompoundButton;

import phone.speed.lite.preferences.PreferenceStore;

/**
 * Stores notification time 24 and selects the fourth radio when checked
 */
final class SettingOptionListener24 implements CompoundButton.OnCheckedChangeListener {
    SettingOptionListener24(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            PreferenceStore.setNotificationTime(24);
            activity.selectRadio(activity.radio4);
        }
    }

    final SettingActivity activity;
}
