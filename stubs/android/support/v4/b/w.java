package android.support.v4.b;

import android.support.v4.app.FragmentManager;

/**
 * Stand-in for the obfuscated support-library fragment manager: it holds the real one.
 */
public class w {

    final FragmentManager manager;

    public w(FragmentManager manager) {
        this.manager = manager;
    }
}
