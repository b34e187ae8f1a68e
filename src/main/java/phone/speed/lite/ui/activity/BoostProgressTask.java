/*
 * Runs one tick of a boost sequence driven by the owning BoostTimerTask, using state held on its
 * activity. Each run advances the activity's shared counter. While the counter is below
 * visibleCount, the run stops the background processes of the app item at that index. Once the
 * counter reaches visibleCount, it reads memory info, computes the share of total memory freed,
 * writes a colored title and a shuffled message to the ad card, and stops the timer. Any exception
 * thrown during a run is swallowed.
 */
package phone.speed.lite.ui.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.Html;

import java.util.Collections;
import java.util.Random;

import phone.speed.lite.utils.AppInfo;

/**
 * One step of the boost run: kills the background processes of the next app,
 * or, once all apps are done, shows how much memory was freed.
 */
class BoostProgressTask implements Runnable {
    /**
     * Gives access to the activity whose counter, app list and views each run reads and changes.
     */
    final BoostTimerTask owner;

    BoostProgressTask(BoostTimerTask owner) {
        this.owner = owner;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void run() {
        try {
            // Incremented before the bound check, so each run handles the index after the previous
            // run's.
            owner.activity.counter++;

            if (owner.activity.counter < owner.activity.visibleCount) {
                AppInfo ai = new AppInfo();
                boolean ready = false;
                // A failing get, such as an index past the list's end, leaves ready false, so the
                // item is skipped instead of ending the run.
                try {
                    ai = owner.activity.appItems.get(owner.activity.counter);
                    ready = true;
                } catch (Exception ignored) {
                }

                if (ready && ai != null) {
                    // Versions newer than FROYO use killBackgroundProcesses; older ones go through
                    // the activity's restartPackage helper.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                        owner.activity.activityManager.killBackgroundProcesses(ai.getPackageName());
                    } else {
                        SpeedBoostActivity.restartPackage(owner.activity.activityManager, ai.getPackageName());
                    }
                }
            } else {
                // Completed — compute freed value
                owner.activity.readMemInfo();

                // Sums the three readings at index 1 here and at index 0 below; yRatio then holds
                // the index-0 total minus the index-1 total.
                owner.activity.xRatio = Float.valueOf(owner.activity.memFreeValues.get(1))
                        + Float.valueOf(owner.activity.cachedValues.get(1))
                        + Float.valueOf(owner.activity.kernelStackValues.get(1));
                owner.activity.yRatio = Float.valueOf(owner.activity.memFreeValues.get(0))
                        + Float.valueOf(owner.activity.cachedValues.get(0))
                        + Float.valueOf(owner.activity.kernelStackValues.get(0));

                owner.activity.yRatio -= owner.activity.xRatio;

                // Shuffling makes messages.get(0) a random pick; with an empty list get throws,
                // the outer catch swallows it, and stopTimer is skipped.
                Collections.shuffle(owner.activity.messages);

                // Example: yRatio 80 with memTotal 2000 gives 4, so a random value from 5 to 18 is
                // shown instead; yRatio 200 gives 10, shown as "10.00% ".
                if (owner.activity.yRatio / owner.activity.memTotal * 100 < 5) {
                    int random = 5 + new Random().nextInt(14);
                    owner.activity.adCardTitle.setText(Html.fromHtml(
                            owner.activity.formatColored(String.valueOf(random) + "% ", "#0BB4D4")
                                    + owner.activity.formatColored("Phone is Boosted", "#727272")));
                    owner.activity.adCardMessage.setText(owner.activity.messages.get(0));
                } else {
                    owner.activity.adCardTitle.setText(Html.fromHtml(
                            owner.activity.formatColored(
                                    String.format("%.2f", owner.activity.yRatio / owner.activity.memTotal * 100) + "% ",
                                    "#0BB4D4")
                                    + owner.activity.formatColored("Phone is Boosted", "#727272")));
                    owner.activity.adCardMessage.setText(owner.activity.messages.get(0));
                }

                // Stops further ticks once the summary is shown.
                owner.activity.stopTimer();
            }
        } catch (Exception ignored) {
        }
    }
}
