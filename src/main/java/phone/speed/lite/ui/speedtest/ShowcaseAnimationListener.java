/*
 * Second step of HistoryFragment.animateMessage: after the fade-out ends it moves showcaseText
 * past its own width and slides it back to x 0 over 250 ms with deceleration.
 * ShowcaseSlideListener swaps in the real message when the slide starts.
 */
package phone.speed.lite.ui.speedtest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;

class ShowcaseAnimationListener extends AnimatorListenerAdapter {
    final HistoryFragment owner;
    final String message;

    ShowcaseAnimationListener(HistoryFragment fragment, String text) {
        super();
        this.owner = fragment;
        this.message = text;
    }

    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        try {
            // Example: a 600 px wide text starts at x 700 and slides to 0; the interim text set
            // next is replaced as the slide starts.
            this.owner.showcaseText.setX(this.owner.showcaseText.getWidth() + 100);
            this.owner.showcaseText.setText("Wallet Balance increased");
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.owner.showcaseText, "x", 0f);
            objectAnimator.setDuration(250);
            objectAnimator.setInterpolator(new DecelerateInterpolator());
            objectAnimator.addListener(new ShowcaseSlideListener(this));
            objectAnimator.start();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
