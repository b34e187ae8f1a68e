package android.support.v7.app;

import android.support.v4.b.w;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the obfuscated support-library activity base: a thin AppCompatActivity that hands
 * its short-named members on to the real ones.
 */
public class l extends AppCompatActivity {

    /** Sets the toolbar as the action bar. */
    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** The fragment manager, for the tab pager. */
    public w e() {
        return new w(getSupportFragmentManager());
    }
}
