package phone.speed.lite.ui.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Google ad listener that makes the ad view visible and marks the screen as done.
 */
class GoogleAdListener extends AdListener {
    final SpeedBoostActivity activity;

    GoogleAdListener(SpeedBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // The base onAdLoaded() runs before the view is shown and isDone is set.
        super.onAdLoaded();
        activity.googleAdView.setVisibility(View.VISIBLE);

        activity.isDone = true;
    }
}
