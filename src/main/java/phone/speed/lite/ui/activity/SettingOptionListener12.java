/*
 * Checked-change handler for one option of SettingActivity. An uncheck event is ignored, so the
 * value 12 is written and radio3 is selected only when this option turns on.
 */
package phone.speed.lite.ui.activity;

import android.widget.CompoundButton;

import phone.speed.lite.preferences.PreferenceStore;

/**
 * Stores notification time 12 and selects the third radio when checked
 */
final class SettingOptionListener12 implements CompoundButton.OnCheckedChangeListener {
    SettingOptionListener12(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            PreferenceStore.setNotificationTime(12);
            activity.selectRadio(activity.radio3);
        }
    }

    final SettingActivity activity;
}
