package phone.speed.lite.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * At the end of the boost screen's last spin, shows the result dialog, unless the screen is
 * already closing.
 */
class BoostAnimatorEndListener extends AnimatorListenerAdapter {
    BoostAnimatorEndListener(RotationAnimatorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!owner.activity.isFinishing()) {
            owner.activity.adDialog.show();
        }
    }

    final RotationAnimatorListener owner;
}
