package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad network's native ad. There is no ad network here: a load answers "no fill"
 * through the listener, as a real network may. Only a test's own call to fillLoads makes the
 * loads after it fill, with the texts the test gives.
 */
public class NativeAd implements Ad {

    private static String[] fill;

    private final String placementId;
    private AdListener listener;
    private String[] texts;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /**
     * For tests: the loads after this call fill with a title, social context, body and call to
     * action; with no texts they answer "no fill" again.
     */
    public static void fillLoads(String... texts) {
        fill = texts.length == 0 ? null : texts;
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    /** Loads: the answer comes later, on the main thread, as a network's would. */
    public void b() {
        final String[] answer = fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                texts = answer;
                if (listener == null) {
                    return;
                }
                if (answer == null) {
                    listener.a(NativeAd.this, new AdError("No fill"));
                } else {
                    listener.a(NativeAd.this);
                }
            }
        });
    }

    /** The icon. */
    public Drawable d() {
        return image(0xFF8E24AA);
    }

    /** The cover image. */
    public Drawable e() {
        return image(0xFF5E35B1);
    }

    /** The title. */
    public String f() {
        return text(0);
    }

    /** The body. */
    public String g() {
        return text(2);
    }

    /** The call to action. */
    public String h() {
        return text(3);
    }

    /** The social context. */
    public String i() {
        return text(1);
    }

    /** The ad-choices icon. */
    public Drawable j() {
        return image(0xFF757575);
    }

    /** Shows an image. */
    public static void a(Drawable image, ImageView view) {
        view.setImageDrawable(image);
    }

    /** Registers the view for clicks. */
    public void a(View view) {
        a(view, Collections.singletonList(view));
    }

    /** Registers the views for clicks: a click reaches the listener. */
    public void a(View container, List<View> views) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.b(NativeAd.this);
                }
            }
        };
        for (View view : views) {
            view.setOnClickListener(click);
        }
    }

    private String text(int index) {
        return texts != null && index < texts.length ? texts[index] : null;
    }

    private Drawable image(int color) {
        return texts != null ? new ColorDrawable(color) : null;
    }
}
