package phone.speed.lite.adapter;

import android.support.v4.b.ae;
import android.support.v4.b.o;
import android.support.v4.b.w;

import phone.speed.lite.ui.speedtest.HistoryFragment;
import phone.speed.lite.ui.speedtest.SpeedFragment;
import phone.speed.lite.ui.speedtest.SpeedTestFragment;

public class TabPagerAdapter extends ae {

    public TabPagerAdapter(w fm) {
        super(fm);

    }

    @Override
    public o a(int position) {
        if (position == 0) {
            return SpeedTestFragment.newInstance((position + 1));
        }

        else if (position == 1) {
            return SpeedFragment.newInstance((position + 1));
        }

        else if (position == 2) {
            return HistoryFragment.newInstance((position + 1));
        }

        return SpeedTestFragment.newInstance(position + 1);
    }


    @Override
    public int a(Object object) {

        // the speed test page stays in place (-1), every other page is recreated (-2)
        if (object instanceof SpeedTestFragment) {

            return -1;

        } else {
            return -2;

        }
    }

    /**
     * Must match the three cases in a(int) and c(int).
     */
    @Override
    public int b() {
        return 3;
    }

    @Override
    public CharSequence c(int position) {

        // Positions outside 0 to 2 get a null title.
        String title = null;
        switch (position) {
            case 0:
                title = "SPEED Test";
                break;
            case 1:
                title = "Live SPEED";
                break;
            case 2:
                title = "SPEED Meter";
                break;
        }
        return title;
    }
}
