/*
 * Runnable that builds a RatingDialogs for the main activity and shows its rating prompt each time
 * it is run.
 */
package phone.speed.lite.ui.activity;

import phone.speed.lite.utils.RatingDialogs;

final class RatingPromptRunnable implements Runnable {
    RatingPromptRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new RatingDialogs(activity).showRatingPrompt();
    }

    final MainActivity activity;
}
