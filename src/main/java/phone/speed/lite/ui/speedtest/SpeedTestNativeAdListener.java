/*
 * Handles callbacks for the native ad. On an error it loads the fragment's fallback adView with a
 * default AdRequest. On a load it fills the native ad unit, but only when the loaded ad is the
 * fragment's current nativeAd. Clicks and impressions are ignored.
 */
package phone.speed.lite.ui.speedtest;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdRequest;

class SpeedTestNativeAdListener implements com.facebook.ads.AdListener {

    final SpeedTestFragment fragment;

    SpeedTestNativeAdListener(SpeedTestFragment speedTestFragment) {
        this.fragment = speedTestFragment;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("Ad", "onError: " + adError.getErrorMessage());
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            // If adView was never found, the exception is caught here and only logged.
            this.fragment.adView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("Ad", "onAdLoaded: ");
        // The identity check ignores callbacks for a NativeAd that the fragment no longer holds.
        if (ad == this.fragment.nativeAd) {
            this.fragment.showNativeAd();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
