package phone.speed.lite.ui.activity;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Load callbacks bind the first ad slot. Errors are only logged.
 */
final class RechargeFirstAdListener implements AdListener {
    RechargeFirstAdListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Ad fbAd, AdError adError) {
        Log.d("Ad", "onError: " + adError.b());
    }

    @Override
    public void a(Ad fbAd) {
        Log.d("Ad", "onAdLoaded: ");
        // Identity check: only a load for the exact object held in firstAd binds it.
        if (fbAd == activity.firstAd) {
            activity.bindFirstAd();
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
