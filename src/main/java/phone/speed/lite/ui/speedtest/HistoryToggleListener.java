/*
 * Persists the notification switch state, starts NoticationService when checked and stops it when
 * unchecked, and relabels the switch to offer the opposite action. It also runs from
 * HistoryFragment's setChecked when the saved state is true.
 */
package phone.speed.lite.ui.speedtest;

import android.content.Intent;
import android.widget.CompoundButton;

import phone.speed.lite.service.NoticationService;

class HistoryToggleListener implements CompoundButton.OnCheckedChangeListener {
    final HistoryFragment owner;

    HistoryToggleListener(HistoryFragment fragment) {
        super();
        this.owner = fragment;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        phone.speed.lite.preferences.PreferenceStore.setPromptEnabled(isChecked);
        if (isChecked) {
            this.owner.notifySwitch.setText("Turn OFF");
            this.owner.getActivity().startService(new Intent(this.owner.getActivity(), NoticationService.class));
        } else {
            this.owner.notifySwitch.setText("Turn ON");
            this.owner.getActivity().stopService(new Intent(this.owner.getActivity(), NoticationService.class));
        }
    }
}
