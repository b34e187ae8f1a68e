/*
 * Handles AppDataCalcutorService results for HistoryFragment: on code 1 it announces the day
 * range, shows SpeedTest.getRecords() in historyList and re-enables the range toggle with the
 * opposite label. Other codes change nothing, so a toggle locked as "Loading..." stays locked.
 */
package phone.speed.lite.ui.speedtest;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import java.util.ArrayList;

import phone.speed.lite.SpeedTest;
import phone.speed.lite.adapter.TrafficAdapter;
import phone.speed.lite.model.AppTraffic;
import phone.speed.lite.receiver.CallbackReceiver;

class ResultCallbackListener implements CallbackReceiver.ResultCallback {
    final HistoryFragment owner;

    ResultCallbackListener(HistoryFragment fragment) {
        super();
        this.owner = fragment;
    }

    public void onResult(int resultCode, Bundle resultData) {
        if(resultCode == 1) {
            owner.animateMessage(phone.speed.lite.preferences.PreferenceStore.getDays() + " Days Internet Usage Showcase");
            ArrayList<AppTraffic> list = SpeedTest.getRecords();
            TrafficAdapter adapter = new TrafficAdapter(this.owner.getActivity(), list);
            this.owner.historyList.setAdapter(adapter);
            this.owner.historyList.setLayoutManager(new LinearLayoutManager(this.owner.getActivity()));
            this.owner.showMoreText.setClickable(true);
            // 7 days labels the toggle "Show 30Days", which toggleHistoryRange reads to switch to
            // 30; any other count, e.g. 30, labels it "Show 7Days".
            if (phone.speed.lite.preferences.PreferenceStore.getDays() == 7) {
                this.owner.showMoreText.setText("Show 30Days");
            } else {
                this.owner.showMoreText.setText("Show 7Days");
            }
        }
    }
}
