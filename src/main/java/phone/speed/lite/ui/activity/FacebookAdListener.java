package phone.speed.lite.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.a_2;
import com.facebook.ads.ah;
import com.facebook.ads.b;
import com.facebook.ads.h;
import com.facebook.ads.i;
import com.google.android.gms.ads.c_2;

/**
 * Listener for the Facebook native ad; falls back to the Google ad on error.
 */
class FacebookAdListener implements i {
    final SpeedBoostActivity activity;

    FacebookAdListener(SpeedBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 ad, h error) {
        // Hides oneTapContainer, then sends a new request to googleAdView.
        activity.oneTapContainer.setVisibility(View.GONE);

        c_2 adRequest = new c_2.a_2().a();
        activity.googleAdView.a(adRequest);
    }

    @Override
    public void a(a_2 ad) {
        // Only fbNativeAd fills the views; calls for any other ad do nothing.
        if (ad == activity.fbNativeAd) {
            activity.isDone = true;

            activity.appTitle.setText(activity.fbNativeAd.f());

            activity.adButton.setText(activity.fbNativeAd.h());

            activity.appMessage.setText(activity.fbNativeAd.i());
            ah.a(activity.fbNativeAd.d(), activity.appIcon);

            activity.mainImage.setScaleType(ImageView.ScaleType.FIT_XY);

            // The b view is built and added once, so later calls do not add another copy to
            // fanAdChoiceLayout.
            if (activity.nativeAd == null) {
                activity.nativeAd = new b(activity.getApplicationContext(), activity.fbNativeAd, true);
                activity.nativeAd.bringToFront();
                activity.fanAdChoiceLayout.addView(activity.nativeAd, 0);
            }
            ah.a(activity.fbNativeAd.e(), activity.mainImage);

            activity.fbNativeAd.a(activity.oneTapContainer);
        }
    }

    @Override
    public void b(a_2 ad) {
        try {
            // Exceptions from finish are ignored.
            activity.finish();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void c(a_2 ad) {
    }
}
