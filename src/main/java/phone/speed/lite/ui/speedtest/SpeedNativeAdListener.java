package phone.speed.lite.ui.speedtest;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class SpeedNativeAdListener implements AdListener {
    final SpeedFragment owner;

    SpeedNativeAdListener(SpeedFragment fragment) {
        super();
        this.owner = fragment;
    }

    /**
     * On an AdError, passes owner.adView a freshly built AdRequest instead; exceptions are only
     * printed.
     */
    public void a(Ad ad, AdError error) {
        try {
            this.owner.adView
                    .a(new AdRequest.Builder().a());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reference check: callbacks for any NativeAd other than the owner's current one are ignored.
     */
    public void a(Ad ad) {
        Log.d("Ad", "onAdLoaded: ");
        if (ad == this.owner.nativeAd) {
            this.owner.showNativeAd();
        }
    }

    public void b(Ad ad) {
    }

    public void c(Ad ad) {
    }
}
