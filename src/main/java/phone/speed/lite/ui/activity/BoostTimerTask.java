/*
 * Runs on the Timer thread that startTimer schedules every 700 ms and hands each tick to the
 * activity's UI-thread handler as a BoostProgressTask.
 */
package phone.speed.lite.ui.activity;

import java.util.TimerTask;

class BoostTimerTask extends TimerTask {
    BoostTimerTask(SpeedBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(new BoostProgressTask(this));
    }

    final SpeedBoostActivity activity;
}
