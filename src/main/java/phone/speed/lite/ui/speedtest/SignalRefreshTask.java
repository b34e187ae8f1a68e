package phone.speed.lite.ui.speedtest;

class SignalRefreshTask implements Runnable {

    final SpeedTestFragment fragment;

    SignalRefreshTask(SpeedTestFragment speedTestFragment) {
        this.fragment = speedTestFragment;
    }

    @Override
    public void run() {
        // The one-second strength refresh keeps reposting only while isAdded() is true.
        if (fragment.isAdded()) {
            fragment.refreshStrength();
        }
    }
}
