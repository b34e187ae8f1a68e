/*
 * Routes native ad events for HistoryFragment: a load error falls back to an AdMob request on
 * adView, and a successful load is shown only when it is the fragment's current nativeAd. Click
 * and impression events are ignored.
 */
package phone.speed.lite.ui.speedtest;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class HistoryNativeAdListener implements AdListener {
    final HistoryFragment owner;

    HistoryNativeAdListener(HistoryFragment fragment) {
        super();
        this.owner = fragment;
    }

    public void onError(Ad ad, AdError error) {
        try {
            this.owner.adView
                    .loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onAdLoaded(Ad ad) {
        Log.d("Ad", "onAdLoaded: ");
        // Identity check, so a callback for any other ad object never fills the layout.
        if (ad == this.owner.nativeAd) {
            this.owner.showNativeAd();
        }
    }

    public void onAdClicked(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }
}
