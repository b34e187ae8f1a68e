/*
 * Closes the boost activity when run, unless its isDone flag is set; stopTimer posts it to run
 * four seconds after the refresh timer stops.
 */
package phone.speed.lite.ui.activity;

final class BoostFinishRunnable implements Runnable {
    BoostFinishRunnable(SpeedBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isDone){
            activity.finish();
        }
    }

    final SpeedBoostActivity activity;
}
