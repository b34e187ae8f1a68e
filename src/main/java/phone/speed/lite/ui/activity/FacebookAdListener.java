/*
 * Reacts to events of the activity's Facebook native ad. On error, it hides the one-tap container
 * and loads a Google ad into googleAdView instead. On load, it fills the title, call-to-action
 * button, social context, icon and cover image. It also attaches the AdChoices view once and
 * registers the container for interaction. A click finishes the activity, and impressions are
 * ignored.
 */
package phone.speed.lite.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;

/**
 * Listener for the Facebook native ad; falls back to the Google ad on error.
 */
class FacebookAdListener implements AdListener {
    final SpeedBoostActivity activity;

    FacebookAdListener(SpeedBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        activity.oneTapContainer.setVisibility(View.GONE);

        AdRequest adRequest = new AdRequest.Builder().build();
        activity.googleAdView.loadAd(adRequest);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only a load of the activity's current fbNativeAd is applied; loads from any other ad
        // object are ignored.
        if (ad == activity.fbNativeAd) {
            // The Google listener also sets isDone, so it becomes true once either ad source
            // loads.
            activity.isDone = true;

            activity.appTitle.setText(activity.fbNativeAd.getAdTitle());

            activity.adButton.setText(activity.fbNativeAd.getAdCallToAction());

            activity.appMessage.setText(activity.fbNativeAd.getAdSocialContext());
            NativeAd.downloadAndDisplayImage(activity.fbNativeAd.getAdIcon(), activity.appIcon);

            activity.mainImage.setScaleType(ImageView.ScaleType.FIT_XY);

            // The AdChoicesView is built and added once, so later calls do not add another copy to
            // fanAdChoiceLayout.
            if (activity.adChoicesView == null) {
                activity.adChoicesView = new AdChoicesView(activity.getApplicationContext(), activity.fbNativeAd, true);
                activity.adChoicesView.bringToFront();
                activity.fanAdChoiceLayout.addView(activity.adChoicesView, 0);
            }
            NativeAd.downloadAndDisplayImage(activity.fbNativeAd.getAdCoverImage(), activity.mainImage);

            activity.fbNativeAd.registerViewForInteraction(activity.oneTapContainer);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        try {
            // Closes the screen after an ad click; any exception from finish is ignored.
            activity.finish();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
