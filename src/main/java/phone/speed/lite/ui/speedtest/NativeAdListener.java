package phone.speed.lite.ui.speedtest;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class NativeAdListener extends AdListener {

    final SpeedTestFragment fragment;

    NativeAdListener(SpeedTestFragment speedTestFragment) {
        this.fragment = speedTestFragment;
    }

    @Override
    public void b() {
        super.b();
        fragment.adView.setVisibility(View.VISIBLE);
    }
}
