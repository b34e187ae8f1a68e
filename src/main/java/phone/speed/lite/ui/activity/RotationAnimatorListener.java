/*
 * Drives the end of the boost spin in SpeedBoostActivity. On each repeat of the endless 400 ms
 * rotation it checks the ad dialog's title and cancels the spin once the title no longer reads
 * Boosting. When the cancelled spin ends, it plays a one-second finale that turns the image to
 * 1080 degrees while shrinking it to nothing, then hands off to BoostAnimatorEndListener.
 */
package phone.speed.lite.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.animation.LinearInterpolator;

class RotationAnimatorListener implements Animator.AnimatorListener {
    RotationAnimatorListener(SpeedBoostActivity activity, ObjectAnimator anim) {
        this.activity = activity;
        this.animator = anim;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // With a single value, ofFloat animates from the current rotation up to 1080 degrees; for
        // example, if the spin stopped at 200 degrees, this runs 200 to 1080.
        final ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(activity.rotatingImage, "rotation", 1080f);
        rotationAnim.setInterpolator(new LinearInterpolator());
        rotationAnim.setDuration(1000);

        // Both scale animators share the one-second duration of the rotation, so the image
        // vanishes exactly as it finishes turning.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(activity.rotatingImage, "scaleX", 1f, 0.0f).setDuration(1000);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(activity.rotatingImage, "scaleY", 1f, 0.0f).setDuration(1000);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(rotationAnim, scaleXAnim, scaleYAnim);
        animatorSet.addListener(new BoostAnimatorEndListener(this));
        animatorSet.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Log.d("Annimator", "onAnimationRepeat: ");
        // The title is compared ignoring case; any other text, including an empty title, stops the
        // spin at the end of the current turn.
        if (!activity.adCardTitle.getText().toString().equalsIgnoreCase("Boosting")) {
            // Cancelling also fires onAnimationEnd, which is what starts the finale above.
            animator.cancel();
        }
    }

    final SpeedBoostActivity activity;
    final ObjectAnimator animator;
}
