/*
 * Makes SpeedFragment's AdMob express ad view visible once it loads; SpeedNativeAdListener starts
 * that load only after the native ad fails.
 */
package phone.speed.lite.ui.speedtest;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class SpeedAdListener extends AdListener {
    final SpeedFragment owner;

    SpeedAdListener(SpeedFragment fragment) {
        super();
        this.owner = fragment;
    }

    public void onAdLoaded() {
        super.onAdLoaded();
        this.owner.adView.setVisibility(View.VISIBLE);
    }
}
