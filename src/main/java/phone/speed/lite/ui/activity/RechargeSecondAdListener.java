package phone.speed.lite.ui.activity;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Load callbacks bind the second ad slot. Errors are only logged.
 */
final class RechargeSecondAdListener implements AdListener {
    RechargeSecondAdListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Ad fbAd, AdError adError) {
        Log.d("Ad", "onError: " + adError.b());
    }

    @Override
    public void a(Ad fbAd) {
        Log.d("Ad", "onAdLoaded: ");
        // Identity check: only a load for the exact object held in secondAd binds it.
        if (fbAd == activity.secondAd) {
            activity.bindSecondAd();
        }
    }

    @Override
    public void b(Ad fbAd) {
    }

    @Override
    public void c(Ad fbAd) {
    }

    final RechargeActivity activity;
}
