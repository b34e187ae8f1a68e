/*
 * Ad listener for the recharge screen's second native ad. Errors and loads are logged, and a
 * loaded ad is bound into the screen only when it is the activity's secondAd.
 */
package phone.speed.lite.ui.activity;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

final class RechargeSecondAdListener implements AdListener {
    RechargeSecondAdListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad fbAd, AdError adError) {
        Log.d("Ad", "onError: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad fbAd) {
        Log.d("Ad", "onAdLoaded: ");
        // Identity, not equality, is compared, so bindSecondAd runs only for the exact ad object
        // stored in secondAd.
        if (fbAd == activity.secondAd) {
            activity.bindSecondAd();
        }
    }

    @Override
    public void onAdClicked(Ad fbAd) {
    }

    @Override
    public void onLoggingImpression(Ad fbAd) {
    }

    final RechargeActivity activity;
}
