/*
 * Runs the phone boost screen. onCreate builds the ad dialog and starts loading a native ad, reads
 * /proc/meminfo, starts an endless spin on the rotating image and lists installed packages on a
 * background thread. When the list arrives, non-system apps other than this one go into appItems,
 * and a Timer starts posting BoostProgressTask ticks to handler every 700 ms. stopTimer ends the
 * ticks and posts BoostFinishRunnable, which closes the screen four seconds later unless isDone is
 * set. Pausing or touching the screen finishes it at once. The helper listeners in this package
 * read and write the activity's package-private fields directly.
 */
package phone.speed.lite.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import phone.speed.lite.R;
import phone.speed.lite.SpeedTest;
import phone.speed.lite.preferences.PreferenceStore;
import phone.speed.lite.utils.AppInfo;

public class SpeedBoostActivity extends Activity {

    ImageView appIcon;

    /**
     * Filled by readMemInfo with the number column of a meminfo line as text; each value is
     * inserted at index 0, so the newest reading is always first.
     */
    Vector<String> memFreeValues;
    Vector<String> cachedValues;
    Vector<String> kernelStackValues;
    ActivityManager activityManager;
    /**
     * MemTotal parsed to an int; it stays 0 if the line is missing or the read fails before
     * reaching it.
     */
    int memTotal;

    RelativeLayout fanAdChoiceLayout;

    TextView adCardTitle;
    TextView adCardMessage;
    ImageView rotatingImage;
    ImageView mainImage;
    LinearLayout oneTapContainer;
    TextView appTitle;
    TextView appMessage;
    Button adButton;
    com.facebook.ads.AdChoicesView adChoicesView;
    NativeExpressAdView googleAdView;
    NativeAd fbNativeAd;
    Dialog adDialog;


    /**
     * Set false by loadAd; while true, BoostFinishRunnable leaves the screen open.
     */
    boolean isDone;
    /**
     * Replaced by LoadPackagesTask on its background thread and also passed to onPostExecute.
     */
    private List<PackageInfo> installedPackages = new ArrayList(0);
    /**
     * Non-system apps other than this one, keyed from 1 upward in the order found; startTimer
     * reads its size.
     */
    final HashMap<Integer, AppInfo> appItems = new HashMap<>(0);

    /**
     * Starting capacity shared by every meminfo Vector created in startAnimations.
     */
    private final int initialCapacity = 440;

    private BufferedReader memInfoReader;

    private Vector<String> buffersValues;
    private Vector<String> activeValues;
    private Vector<String> swapTotalValues;
    private Vector<String> dirtyValues;
    /**
     * Set by startTimer: 9 when appItems holds at least 9 apps, otherwise 6.
     */
    int visibleCount = 0;

    private Timer refreshTimer;
    private TimerTask refreshTask;
    /**
     * Filled with five status lines in onCreate, at indices 0 to 4.
     */
    final ArrayList<String> messages = new ArrayList<>();
    float xRatio;
    float yRatio;
    private int loopIndex = 0;
    int counter = 0;
    /**
     * Created during construction on the UI thread, so runnables posted to it from BoostTimerTask
     * run on the UI thread.
     */
    final Handler handler = new Handler();

    /**
     * Asks the ActivityManager to restart the named package; a SecurityException from the call is
     * printed and swallowed, so a refused call has no further effect.
     */
    static void restartPackage(ActivityManager manager, String packageName) {
        try {
            manager.restartPackage(packageName);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_speed_boost);
        messages.add("SPEED is very good");
        messages.add("Phone Boosted");
        messages.add("SPEED Optimized");
        messages.add("Internet SPEED is ready to rock");
        messages.add("Internet SPEED is fast as a Rocket");

        // rotatingImage comes from the activity layout and must be set before startAnimations
        // builds animators on it.
        rotatingImage = findViewById(R.id.imageViewrotation);

        // loadAd builds the ad dialog, which sets adCardTitle, before the spin starts;
        // RotationAnimatorListener reads that title on each repeat.
        loadAd();

        // A stored value of 0 is taken to mean no boost has run before.
        long timestamp = PreferenceStore.getTimestamp();

        // All three branches start the animations and the package load; they differ only in when
        // the timestamp is rewritten: before the work on a first run, after it otherwise. For
        // example, with a last boost at time T, now equal to T+30000 takes the last branch, and
        // T+60000 or later takes the middle one.
        if (timestamp == 0) {
            PreferenceStore.setTimestamp(System.currentTimeMillis());
            startAnimations();
            new LoadPackagesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new List[0]);
        } else if (System.currentTimeMillis() >= timestamp + 60000) {
            startAnimations();
            new LoadPackagesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new List[0]);
            PreferenceStore.setTimestamp(System.currentTimeMillis());
        } else {
            startAnimations();
            new LoadPackagesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new List[0]);
            PreferenceStore.setTimestamp(System.currentTimeMillis());
        }
    }

    private void startAnimations() {
        // Fresh Vectors are made before readMemInfo, which inserts into them; reading first would
        // meet null lists.
        activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        memFreeValues = new Vector<>(initialCapacity);
        buffersValues = new Vector<>(initialCapacity);
        cachedValues = new Vector<>(initialCapacity);
        activeValues = new Vector<>(initialCapacity);
        kernelStackValues = new Vector<>(initialCapacity);
        swapTotalValues = new Vector<>(initialCapacity);
        dirtyValues = new Vector<>(initialCapacity);
        readMemInfo();

        // The image grows from zero to full size over one second while the spin below starts at
        // the same moment; RotationAnimatorListener later shrinks it back to zero.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(rotatingImage, "scaleX", 0.0f, 1f).setDuration(1000);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(rotatingImage, "scaleY", 0.0f, 1f).setDuration(1000);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnim, scaleYAnim);
        animatorSet.start();

        // With one target value the spin runs from the angle at start to 360 degrees, and each 400
        // ms repeat replays that range, so the image turns continuously.
        final ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(rotatingImage, "rotation", 360.0f);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setDuration(400);
        // The spin repeats forever, so it ends only when the listener cancels it.
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // The listener receives the animator itself so it can cancel it from onAnimationRepeat.
        rotationAnimator.addListener(new RotationAnimatorListener(this, rotationAnimator));
        rotationAnimator.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, such as another activity coming to the front, finishes the screen, so it is
        // never resumed.
        finish();
    }

    /**
     * Stops the progress ticks and schedules BoostFinishRunnable to close the screen four seconds
     * later. It does nothing if startTimer has not created a timer yet, and any exception is
     * swallowed.
     */
    final void stopTimer() {
        try {
            if (refreshTimer != null) {
                // cancel stops future runs, and purge drops the cancelled task from the timer's
                // queue.
                refreshTimer.cancel();
                refreshTimer.purge();
                // The new Handler binds to the calling thread's looper; on a thread without one
                // the constructor throws, the catch swallows it and no delayed close is posted.
                new Handler().postDelayed(new BoostFinishRunnable(this), 4000);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called from onPostExecute once appItems has been filled.
     */
    private void startTimer() {
        try {
            // For example, 12 apps give visibleCount 9, and 4 apps give 6.
            if (appItems.size() >= 9) {
                visibleCount = 9;
            } else {
                visibleCount = 6;
            }
            refreshTimer = new Timer();
            refreshTask = new BoostTimerTask(this);
            // The first tick comes after 100 ms and then one every 700 ms on the Timer's own
            // thread; BoostTimerTask forwards each tick to handler.
            refreshTimer.schedule(refreshTask, 100, 700);
        } catch (Exception e) {
        }
    }


    /**
     * Returns the installed packages from PackageManager. If that call throws, it builds the list
     * from the output of the pm list packages shell command instead, looking up each name with
     * getPackageInfo.
     */
    private static List<PackageInfo> getInstalledPackageList(Context context, int flags) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getInstalledPackages(flags);
        } catch (Exception e) {
            // Fall back to the package list of the pm shell command
            List<PackageInfo> packageList = new ArrayList<>();
            BufferedReader bufferedReader = null;
            try {
                Process process = Runtime.getRuntime().exec("pm list packages");
                bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // Each output line looks like package:name, and the text after the first colon
                    // is the name; a line without a colon has indexOf -1, so substring(0) keeps
                    // the whole line.
                    packageList.add(packageManager.getPackageInfo(readLine.substring(readLine.indexOf(':') + 1), flags));
                }
                // waitFor runs only after the output has been read to the end, so the process is
                // not left blocked writing to a full pipe.
                process.waitFor();
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                // Any failure, including a name that getPackageInfo cannot find, ends the loop,
                // but the packages gathered so far are still returned below.
                e2.printStackTrace();
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                }
                // Throwables other than Exception close the reader and are rethrown to the caller.
                throw th;
            }
            return packageList;
        }
    }

    private void loadAd() {
        // isDone is reset here, before any ad callback or finish runnable can read it.
        isDone = false;

        // The dialog and its views are created before the load starts, so they exist when
        // callbacks reach FacebookAdListener.
        initAdDialog();
        try {
            // The ad uses the application context and the placement ID from the boost_fb_ad
            // string; a failure while creating or loading it is printed, and the screen goes on
            // without the ad.
            fbNativeAd = new NativeAd(SpeedTest.getInstance().getApplicationContext(), getResources()
                    .getString(R.string.boost_fb_ad));
            fbNativeAd.setAdListener(new FacebookAdListener(this));
            fbNativeAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Fetches the installed packages off the UI thread, then filters them on the UI thread in
     * onPostExecute and starts the timer.
     */
    private class LoadPackagesTask extends AsyncTask<List<PackageInfo>, Void, List<PackageInfo>> {
        private LoadPackagesTask() {
        }

        @SafeVarargs
        @Override
        protected final List<PackageInfo> doInBackground(List<PackageInfo>... params) {
            // Flags 0 asks for basic package info only.
            installedPackages = getInstalledPackageList(getApplicationContext(), 0);
            return installedPackages;
        }

        @Override
        protected void onProgressUpdate(Void... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(List<PackageInfo> result) {
            PackageInfo packageInfo;
            super.onPostExecute(result);
            try {
                int count = 0;
                // count numbers only the kept apps, so appItems keys have no gaps even when system
                // apps are mixed in; for example, packages [system, A, this app, B] give key 1 to
                // A and key 2 to B.
                for (loopIndex = 0; loopIndex < result.size(); loopIndex++) {
                    // Only non-system packages are kept.
                    if ((result.get(loopIndex).applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        packageInfo = result.get(loopIndex);
                        String label = packageInfo.applicationInfo.loadLabel(getPackageManager()).toString();
                        String packageName = packageInfo.applicationInfo.packageName.toString();
                        AppInfo appModal = new AppInfo();
                        // Both branches filter and store the same way; the SDK check only picks
                        // which copy runs.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                            // This app itself is left out of the list.
                            if (!packageInfo.applicationInfo.packageName.equals(getPackageName())) {
                                count++;
                                appModal.setPackageName(packageName);
                                appModal.setLabel(label);
                                appModal.setIcon(packageInfo.applicationInfo.loadIcon(getPackageManager()));
                                appItems.put(count, appModal);
                            }
                        } else if (!packageInfo.applicationInfo.packageName.equals(getPackageName())) {
                            count++;
                            appModal.setPackageName(packageName);
                            appModal.setLabel(label);
                            appModal.setIcon(packageInfo.applicationInfo.loadIcon(getPackageManager()));
                            appItems.put(count, appModal);
                        }
                    }
                }

                // startTimer runs only after the loop, so visibleCount sees the final size of
                // appItems; an exception anywhere in the loop skips it, and then no ticks start.
                startTimer();
            } catch (Exception ex) {

            }
        }
    }


    /**
     * Reads /proc/meminfo once and stores the second field of each line of interest. For example,
     * the line MemFree:  123456 kB split on runs of spaces gives [MemFree:, 123456, kB], and
     * 123456 is inserted at index 0 of memFreeValues.
     */
    final void readMemInfo() {
        try {
            memInfoReader = new BufferedReader(new FileReader("/proc/meminfo"));
            for (String readMemInfo = memInfoReader.readLine(); readMemInfo != null; readMemInfo = memInfoReader
                    .readLine()) {
                if (readMemInfo.startsWith("MemTotal:")) {
                    // A limit of 3 stops after two splits, so the unit and anything after it stay
                    // in the third part.
                    memTotal = Integer.parseInt(readMemInfo.split("[ ]+", 3)[1]);
                }
                if (readMemInfo.startsWith("MemFree:")) {
                    memFreeValues.add(0, readMemInfo.split("[ ]+", 3)[1]);
                }
                if (readMemInfo.startsWith("Buffers:")) {
                    buffersValues.add(0, readMemInfo.split("[ ]+", 3)[1]);
                }
                if (readMemInfo.startsWith("Cached:")) {
                    cachedValues.add(0, readMemInfo.split("[ ]+", 3)[1]);
                }
                if (readMemInfo.startsWith("Active:")) {
                    activeValues.add(0, readMemInfo.split("[ ]+", 3)[1]);
                }
                if (readMemInfo.startsWith("KernelStack:")) {
                    kernelStackValues.add(0, readMemInfo.split("[ ]+", 3)[1]);
                }
                if (readMemInfo.startsWith("SwapTotal:")) {
                    swapTotalValues.add(0, readMemInfo.split("[ ]+", 3)[1]);
                }
                if (readMemInfo.startsWith("Dirty:")) {
                    dirtyValues.add(0, readMemInfo.split("[ ]+", 3)[1]);
                }
            }
            memInfoReader.close();
            // get(0) throws if MemFree, Cached or KernelStack was never found, which sends control
            // to the catch below.
            Log.e("total=", memFreeValues.get(0) + " " + cachedValues.get(0) + " " + kernelStackValues.get(0));
        } catch (Exception e) {
            e.printStackTrace();
            if (memInfoReader != null) {
                try {
                    memInfoReader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Wraps text in an HTML font tag with the given color inserted unquoted; for example, ("Done",
     * "#00FF00") gives <font color=#00FF00>Done</font>.
     */
    final String formatColored(String text, String color) {
        return "<font color=" + color + ">" + text + "</font>";
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity without being consumed by a view closes the screen.
        finish();
        return super.onTouchEvent(event);
    }

    /**
     * Builds the title-less ad dialog from boost_ad_dialog, stores its views in fields and sizes
     * it to 85% of the screen width; it is not shown here. Any failure is swallowed, leaving the
     * fields after the failing step null.
     */
    private void initAdDialog() {
        try {
            adDialog = new Dialog(SpeedBoostActivity.this, R.style.AppTheme);
            // requestWindowFeature has to come before setContentView, or the platform throws.
            adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
            int screenWidth = displaymetrics.widthPixels;
            // For example, a 1080 px wide screen gives a 918 px wide dialog.
            screenWidth = (int) (screenWidth * 0.85);
            adDialog.setContentView(R.layout.boost_ad_dialog);


            googleAdView = adDialog.findViewById(R.id.googleBoostAdView);
            try {
                // A failure attaching the Google ad listener is caught on its own, so the
                // remaining views are still looked up.
                googleAdView.setAdListener(new GoogleAdListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            fanAdChoiceLayout = adDialog.findViewById(R.id.fan_ad_choice);
            adCardTitle = adDialog.findViewById(R.id.ad_card_title);
            adCardMessage = adDialog.findViewById(R.id.ad_card_message);
            mainImage = adDialog.findViewById(R.id.iv_main);
            appIcon = adDialog.findViewById(R.id.iv_app_icon);
            RelativeLayout imageContainer = adDialog.findViewById(R.id.image_container);
            oneTapContainer = adDialog.findViewById(R.id.one_tap_container);
            appTitle = adDialog.findViewById(R.id.tv_app_title);
            appMessage = adDialog.findViewById(R.id.tv_app_message);
            adButton = adDialog.findViewById(R.id.btn_ad);

            // Width is the reduced screen value, and height follows the dialog's content.
            adDialog.getWindow().setLayout(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);

            adDialog.setOnDismissListener(new DialogDismissListener(this));

        } catch (Exception e) {

        }
    }
}
