/*
 * Robolectric tests of the boost screen: it kills the background processes of installed user
 * packages, then shows a result dialog with a freed-memory share and a message, and closes or
 * stays open depending on ad loading. setUp pauses frames, makes AsyncTasks run inline and
 * installs one package flagged as a system app; tests then install numbered user packages. boost()
 * seeds the memory readings, then polls in real time while idling, collecting each package the
 * ActivityManager shadow reports. Every activity started here is kept in a list so tearDown can
 * stop its timer thread, and tearDown also resets both ad stubs.
 */
package phone.speed.lite.ui.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.ads.NativeAd;

import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.speed.lite.Screens.idle;
import static phone.speed.lite.Screens.pauseFrames;

@RunWith(RobolectricTestRunner.class)
public class SpeedBoostTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A LinkedHashSet, so a package seen on several polls is counted once and the order of first
     * sighting is kept.
     */
    private final Set<String> killed = new LinkedHashSet<>();
    /**
     * Every activity built through start(), so tearDown can stop each one's timer.
     */
    private final List<SpeedBoostActivity> started = new ArrayList<>();

    @Before
    public void setUp() {
        pauseFrames();
        // AsyncTasks run on the calling thread as soon as they are executed, so their results are
        // ready without a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A package carrying FLAG_SYSTEM; the checks below expect only the numbered user packages
        // among the killed.
        install("com.android.system.app", ApplicationInfo.FLAG_SYSTEM);
    }

    // The boost's Timer is a thread of its own: stop it before the next test.
    @After
    public void tearDown() {
        for (SpeedBoostActivity activity : started) {
            activity.stopTimer();
        }
        // Both ad stubs are set by some tests, so each is put back after every test to keep the
        // next one's start state the same.
        NativeAd.fillLoads();
        NativeExpressAdView.fillLoads(false);
    }

    private SpeedBoostActivity start() {
        // setup() takes the activity through create, start and resume, so the boost begins before
        // this returns.
        SpeedBoostActivity activity = Robolectric.buildActivity(SpeedBoostActivity.class).setup().get();
        started.add(activity);
        return activity;
    }

    /**
     * Installs com.example.app1 to com.example.appN with no flags, which makes them user apps.
     */
    private void installUserApps(int count) {
        for (int i = 1; i <= count; i++) {
            install("com.example.app" + i, 0);
        }
    }

    private void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    // Runs the boost on its own timer, noting each package whose processes are killed, until the
    // result dialog shows the result. (Robolectric ends the endless spin after two turns, so the
    // dialog may show before the result.)
    private SpeedBoostActivity boost(String memoryBefore) throws InterruptedException {
        SpeedBoostActivity activity = start();
        // Writes memoryBefore as the first entry of each reading, so the freed share is worked out
        // against this value.
        for (java.util.Vector<String> reading : java.util.Arrays.asList(activity.memFreeValues, activity.cachedValues,
                activity.kernelStackValues)) {
            reading.set(0, memoryBefore);
        }
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // A 20 s wall-clock cap, because the timer runs on its own thread and is not driven by
        // idling alone.
        long end = System.currentTimeMillis() + 20000;
        while (!(activity.adDialog.isShowing() && activity.adCardTitle.getText().toString().endsWith("Boosted"))
                && System.currentTimeMillis() < end) {
            // Sleeping lets the timer thread post its next step; idling then runs what it posted
            // on the main looper.
            Thread.sleep(20);
            idle(20);
            // The shadow keeps the latest package passed to killBackgroundProcesses, so polling on
            // every turn collects each kill.
            String background = shadowOf(manager).getBackgroundPackage();
            if (background != null) {
                killed.add(background);
            }
        }
        assertTrue(activity.adDialog.isShowing());
        // The dialog's message must be one of the screen's own messages.
        assertTrue(activity.messages.contains(activity.adCardMessage.getText().toString()));
        return activity;
    }

    @Test
    public void boostKillsUpToFiveUserAppsAndShowsTheFreedShare() throws Exception {
        installUserApps(7);
        // With "0" as the memory before, everything free after the boost counts as freed.
        SpeedBoostActivity activity = boost("0");

        // Seven user apps are installed but only five are killed.
        assertEquals(5, killed.size());
        for (String packageName : killed) {
            assertTrue(packageName, packageName.startsWith("com.example.app"));
        }
        // everything free after the boost was freed by it: at least 5 %, shown with two decimals
        String title = activity.adCardTitle.getText().toString();
        assertTrue(title, Pattern.matches("\\d+\\.\\d\\d% Phone is Boosted", title));
        assertFalse(activity.isFinishing());
        // No ad loads in this test, so after 4 s the screen finishes by itself.
        idle(4000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNineOrMoreAppsUpToEightAreKilled_belowFivePercentShowsFiveToEighteen() throws Exception {
        installUserApps(10);
        NativeExpressAdView.fillLoads(true);
        // A huge memory-before value pushes the freed share under 5 %, so the title shows a
        // whole-number share.
        SpeedBoostActivity activity = boost("999999999");

        // With ten user apps installed, eight are killed: the cap is higher once there are nine or
        // more.
        assertEquals(8, killed.size());
        // The app never kills its own package.
        assertFalse(killed.contains(app.getPackageName()));
        Matcher title = Pattern.compile("(\\d+)% Phone is Boosted").matcher(activity.adCardTitle.getText().toString());
        assertTrue(title.matches());
        int share = Integer.parseInt(title.group(1));
        // Below 5 % the shown share is a whole number from 5 to 18, not the measured one.
        assertTrue(share >= 5 && share <= 18);
        // a loaded ad keeps the screen open
        idle(4000);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aTouchOrAPauseClosesTheScreen() {
        SpeedBoostActivity touched = start();
        // A single ACTION_DOWN is enough to finish the screen.
        touched.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(touched.isFinishing());
        // The controller is kept so the same activity can be paused; it is added to started so its
        // timer is stopped too.
        ActivityController<SpeedBoostActivity> paused = Robolectric.buildActivity(SpeedBoostActivity.class).setup();
        started.add(paused.get());
        paused.pause();
        assertTrue(paused.get().isFinishing());
    }

    @Test
    public void withoutAFillTheDialogAsksItsGoogleAdView_whichShowsWhenLoaded() {
        // Only the Google ad view is told to load; the other ad stub is left without a fill.
        NativeExpressAdView.fillLoads(true);
        SpeedBoostActivity activity = start();
        idle(0);
        assertEquals(View.GONE, activity.oneTapContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.googleAdView.getVisibility());
        // isDone is set once an ad has been handled, even on this fallback path.
        assertTrue(activity.isDone);
    }

    @Test
    public void aFilledAdIsBoundIntoTheDialogOnce() {
        // Fill strings in order: title, social line, body, button text.
        NativeAd.fillLoads("Title", "Social", "Body", "Install");
        SpeedBoostActivity activity = start();
        idle(0);
        assertTrue(activity.isDone);
        assertEquals(View.VISIBLE, activity.oneTapContainer.getVisibility());
        assertEquals("Title", activity.appTitle.getText().toString());
        assertEquals("Install", activity.adButton.getText().toString());
        // The social line, not the body, is what goes into the message view.
        assertEquals("Social", activity.appMessage.getText().toString());
        // One ad-choices view is added when the ad is bound.
        assertEquals(1, activity.fanAdChoiceLayout.getChildCount());
        // A second load callback for the same ad must not add another ad-choices view.
        new FacebookAdListener(activity).onAdLoaded(activity.fbNativeAd);
        assertEquals(1, activity.fanAdChoiceLayout.getChildCount());
        assertEquals(View.GONE, activity.googleAdView.getVisibility());
        // the ad's click reaches the listener, which closes the screen
        activity.oneTapContainer.performClick();
        assertTrue(activity.isFinishing());
    }
}
