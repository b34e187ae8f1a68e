package phone.speed.lite.ui.activity;

import android.util.Log;

import com.facebook.ads.a_2;
import com.facebook.ads.h;
import com.facebook.ads.i;

/**
 * Load callbacks bind the second ad slot. Errors are only logged.
 */
final class RechargeSecondAdListener implements i {
    RechargeSecondAdListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 fbAd, h adError) {
        Log.d("Ad", "onError: " + adError.b());
    }

    @Override
    public void a(a_2 fbAd) {
        Log.d("Ad", "onAdLoaded: ");
        // Identity check: only a load for the exact object held in secondAd binds it.
        if (fbAd == activity.secondAd) {
            activity.bindSecondAd();
        }
    }

    @Override
    public void b(a_2 fbAd) {
    }

    @Override
    public void c(a_2 fbAd) {
    }

    final RechargeActivity activity;
}
