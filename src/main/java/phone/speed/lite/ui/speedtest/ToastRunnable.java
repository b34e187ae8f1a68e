package phone.speed.lite.ui.speedtest;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final UsageAccessClickListener owner;

    ToastRunnable(UsageAccessClickListener listener) {
        super();
        this.owner = listener;
    }

    /**
     * getActivity() is read when this runs, 1500 ms after the click, not at click time.
     */
    public void run() {
        Toast.makeText(this.owner.owner.getActivity(), "Click on Speed Test Lite", Toast.LENGTH_SHORT).show();
    }
}
