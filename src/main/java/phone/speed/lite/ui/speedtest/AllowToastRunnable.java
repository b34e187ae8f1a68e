package phone.speed.lite.ui.speedtest;

import android.widget.Toast;

class AllowToastRunnable implements Runnable {
    final AllowClickListener owner;

    AllowToastRunnable(AllowClickListener listener) {
        super();
        this.owner = listener;
    }

    /**
     * Reaches the fragment through three owners. getActivity() is read 1500 ms after the click.
     */
    public void run() {
        Toast.makeText(this.owner.owner.owner.getActivity(), "Click on Speed Test Lite", Toast.LENGTH_SHORT).show();
    }
}
