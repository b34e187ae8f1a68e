/*
 * Final step of animateMessage: when the slide-in starts it restores the full alpha the fade
 * removed and sets the message carried by ShowcaseAnimationListener.
 */
package phone.speed.lite.ui.speedtest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ShowcaseSlideListener extends AnimatorListenerAdapter {
    final ShowcaseAnimationListener owner;

    ShowcaseSlideListener(ShowcaseAnimationListener listener) {
        super();
        this.owner = listener;
    }

    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.owner.owner.showcaseText.setAlpha(1);
        this.owner.owner.showcaseText.setText(this.owner.message);
    }
}
