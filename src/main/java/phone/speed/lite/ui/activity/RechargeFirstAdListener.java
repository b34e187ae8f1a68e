package phone.speed.lite.ui.activity;

import android.util.Log;

import com.facebook.ads.a_2;
import com.facebook.ads.h;
import com.facebook.ads.i;

/**
 * Load callbacks bind the first ad slot. Errors are only logged.
 */
final class RechargeFirstAdListener implements i {
    RechargeFirstAdListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 fbAd, h adError) {
        Log.d("Ad", "onError: " + adError.b());
    }

    @Override
    public void a(a_2 fbAd) {
        Log.d("Ad", "onAdLoaded: ");
        // Identity check: only a load for the exact object held in firstAd binds it.
        if (fbAd == activity.firstAd) {
            activity.bindFirstAd();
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
