package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad network's ad view. There is no ad network here: a load gets no fill, as a
 * real network may, and its listener hears nothing. Only a test's own call to fillLoads makes the
 * loads after it succeed.
 */
public class NativeExpressAdView extends FrameLayout {

    private static boolean fill;

    private AdListener listener;

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** For tests: whether the loads after this call fill. */
    public static void fillLoads(boolean fills) {
        fill = fills;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads: the answer comes later, on the main thread, as a network's would. */
    public void loadAd(AdRequest request) {
        if (fill) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }
            });
        }
    }
}
