package android.support.v4.b;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Stand-in for the obfuscated support-library fragment pager adapter: the real
 * FragmentPagerAdapter, whose calls reach the short-named members.
 */
public abstract class ae extends FragmentPagerAdapter {

    public ae(w fm) {
        super(fm.manager);
    }

    /** The page at a position. */
    public abstract o a(int position);

    /** The number of pages. */
    public abstract int b();

    /** The title of a page. */
    public CharSequence c(int position) {
        return super.getPageTitle(position);
    }

    /** The position of an item after a data change. */
    public int a(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }

    @Override
    public int getCount() {
        return b();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return c(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return a(object);
    }
}
