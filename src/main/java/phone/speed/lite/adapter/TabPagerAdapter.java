/*
 * Supplies the three pager tabs: getItem picks a fragment for each position and passes position +
 * 1 to its factory, getPageTitle names the tab, and getCount fixes the count at three.
 */
package phone.speed.lite.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import phone.speed.lite.ui.speedtest.HistoryFragment;
import phone.speed.lite.ui.speedtest.SpeedFragment;
import phone.speed.lite.ui.speedtest.SpeedTestFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return SpeedTestFragment.newInstance((position + 1));
        }

        else if (position == 1) {
            return SpeedFragment.newInstance((position + 1));
        }

        else if (position == 2) {
            return HistoryFragment.newInstance((position + 1));
        }

        // Reached only for positions above 2 or below 0, which get another SpeedTestFragment.
        return SpeedTestFragment.newInstance(position + 1);
    }


    @Override
    public int getItemPosition(Object object) {

        // On notifyDataSetChanged the pager keeps SpeedTestFragment pages and treats every other
        // page as gone, so those two tabs are rebuilt.
        if (object instanceof SpeedTestFragment) {

            return POSITION_UNCHANGED;

        } else {
            return POSITION_NONE;

        }
    }

    /**
     * Must match the three cases in getItem(int) and getPageTitle(int).
     */
    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String title = null;
        // Positions outside 0 to 2 return null.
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
