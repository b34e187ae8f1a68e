package a.a.a.a;

import android.content.Context;

/**
 * Stand-in for the crash-reporting service's entry point (a service, not rebuilt here): it
 * starts nothing and lets the app run on.
 */
public class d {

    /** Starts crash reporting with the given kits. */
    public static void a(Context context, Object... kits) {
    }
}
