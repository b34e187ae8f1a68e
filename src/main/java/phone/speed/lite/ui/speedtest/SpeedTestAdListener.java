/*
 * Makes the fragment's adView visible once the ad it requested has loaded, reaching the view
 * through the held fragment.
 */
package phone.speed.lite.ui.speedtest;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class SpeedTestAdListener extends AdListener {

    final SpeedTestFragment fragment;

    SpeedTestAdListener(SpeedTestFragment speedTestFragment) {
        this.fragment = speedTestFragment;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        fragment.adView.setVisibility(View.VISIBLE);
    }
}
