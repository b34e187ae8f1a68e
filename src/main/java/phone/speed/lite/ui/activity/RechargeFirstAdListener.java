/*
 * Ad listener for the recharge screen's first native ad. Errors and loads are only logged, and a
 * loaded ad is bound into the screen just when it is the activity's firstAd.
 */
package phone.speed.lite.ui.activity;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

final class RechargeFirstAdListener implements AdListener {
    RechargeFirstAdListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad fbAd, AdError adError) {
        Log.d("Ad", "onError: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad fbAd) {
        Log.d("Ad", "onAdLoaded: ");
        // The reference comparison means bindFirstAd runs only for the ad instance currently held
        // in firstAd, not for any other ad reported to this listener.
        if (fbAd == activity.firstAd) {
            activity.bindFirstAd();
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
