/*
 * Updates the gauge on each animation frame. The animated byte value is shown as speed text and
 * also passed to rotateNeedle, after dividing by 1024 and truncating. For example, 80000.0 becomes
 * 78.
 */
package phone.speed.lite.ui.speedtest;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;

import phone.speed.lite.utils.NetworkUtils;

class NeedleAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    final SpeedTestFragment fragment;

    NeedleAnimationListener(SpeedTestFragment speedTestFragment) {
        fragment = speedTestFragment;

    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        fragment.aveSpeedText.setText(NetworkUtils.formatSpeed((Float) valueAnimator.getAnimatedValue(), 2));
        fragment.rotateNeedle((int) ((Float) valueAnimator.getAnimatedValue() / 1024.0f));
    }
}
