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

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads: the answer comes later, on the main thread, as a network's would. */
    public void loadAd() {
        final String[] answer = fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                texts = answer;
                if (listener == null) {
                    return;
                }
                if (answer == null) {
                    listener.onError(NativeAd.this, new AdError("No fill"));
                } else {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    /** The icon. */
    public Drawable getAdIcon() {
        return image(0xFF8E24AA);
    }

    /** The cover image. */
    public Drawable getAdCoverImage() {
        return image(0xFF5E35B1);
    }

    /** The title. */
    public String getAdTitle() {
        return text(0);
    }

    /** The body. */
    public String getAdBody() {
        return text(2);
    }

    /** The call to action. */
    public String getAdCallToAction() {
        return text(3);
    }

    /** The social context. */
    public String getAdSocialContext() {
        return text(1);
    }

    /** The ad-choices icon. */
    public Drawable getAdChoicesIcon() {
        return image(0xFF757575);
    }

    /** Shows an image. */
    public static void downloadAndDisplayImage(Drawable image, ImageView view) {
        view.setImageDrawable(image);
    }

    /** Registers the view for clicks. */
    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, Collections.singletonList(view));
    }

    /** Registers the views for clicks: a click reaches the listener. */
    public void registerViewForInteraction(View container, List<View> views) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(NativeAd.this);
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
