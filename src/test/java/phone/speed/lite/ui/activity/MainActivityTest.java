/*
 * Robolectric tests that start the main screen and check its toolbar title and three tabs, the
 * shortcut broadcasts on first start, and which menu items installed packages hide and where each
 * click goes. They also cover the runtime permission request or rationale dialog, and the rating
 * prompt with its store and feedback paths. Results are read from Robolectric shadows: broadcasts,
 * started activities, requested permissions, the latest dialog and the latest toast. Several tests
 * call startMain more than once so that state kept across starts can be checked on a later start:
 * the shortcut already placed, a refusal stored from the dialog, or the rating count.
 */
package phone.speed.lite.ui.activity;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.EditText;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import phone.speed.lite.R;
import phone.speed.lite.preferences.PreferenceStore;
import phone.speed.lite.ui.speedtest.HistoryFragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.speed.lite.Screens.fragment;
import static phone.speed.lite.Screens.idle;
import static phone.speed.lite.Screens.startMain;
import static phone.speed.lite.Screens.text;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The Robolectric application used to register receivers, reach the package manager shadow and
     * read the broadcasts and activities it recorded.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startShowsToolbarAndThreeTabs_thirdTabShowsHistory() {
        MainActivity activity = startMain();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Speed Test Lite", toolbar.getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("SPEED Test", tabs.getTabAt(0).getText());
        assertEquals("Live SPEED", tabs.getTabAt(1).getText());
        assertEquals("SPEED Meter", tabs.getTabAt(2).getText());

        // Selecting the third tab makes the history page the visible one, and that is what
        // triggers its usage work.
        tabs.getTabAt(2).select();
        // Idling gives the page change and the fragment's visible hint time to reach the fragment
        // before its view is read.
        idle(1000);
        HistoryFragment history = fragment(activity, HistoryFragment.class);
        assertTrue(history.isAdded() && history.getUserVisibleHint());
        // d(true) ran: with usage access it starts the usage count
        assertEquals("Updating Internet Usage...", text(history.getView(), R.id.tv_showcase));
    }

    @Test
    public void firstStartReplacesTheBoostShortcutOnce() {
        final List<String> received = new ArrayList<>();
        // Records the action of each broadcast it receives; one receiver is registered for both
        // the uninstall and the install action, so received counts both.
        BroadcastReceiver launcher = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        };
        app.registerReceiver(launcher, new IntentFilter("com.android.launcher.action.UNINSTALL_SHORTCUT"));
        app.registerReceiver(launcher, new IntentFilter("com.android.launcher.action.INSTALL_SHORTCUT"));
        startMain();
        // Exactly two broadcasts on a first start: the old shortcut is removed and a new one is
        // placed.
        assertEquals(2, received.size());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(2, sent.size());
        // Index 1 is the install because the uninstall is sent first; a reversed order would fail
        // the action check.
        Intent install = sent.get(1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        assertEquals("Speed Boost", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // The icon travels as a resource reference, so it is compared by resource name, not by
        // drawable.
        Intent.ShortcutIconResource icon = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals(app.getResources().getResourceName(R.drawable.icon_shortcut_boost), icon.resourceName);
        Intent target = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(SpeedBoostActivity.class.getName(), target.getComponent().getClassName());

        // A second start in the same test must send nothing more: the count stays at two because
        // the first start's work is remembered between starts.
        startMain();
        assertEquals(2, received.size());
    }

    @Test
    public void menuShowsEarnAndHidesRatingAndInstalledApps() {
        MainActivity activity = startMain();
        Menu menu = toolbar(activity).getMenu();
        // Five menu items checked by position; only the fourth is hidden on a plain start with
        // neither package installed.
        assertArrayEquals(new boolean[]{true, true, true, false, true}, visibility(menu));

        PackageInfo booster = new PackageInfo();
        booster.packageName = "phone.speed.rambooster";
        // Installing this package makes the second item hidden once the menu is rebuilt;
        // invalidateOptionsMenu plus idling forces that rebuild.
        shadowOf(app.getPackageManager()).installPackage(booster);
        activity.invalidateOptionsMenu();
        idle(100);
        assertArrayEquals(new boolean[]{true, false, true, false, true}, visibility(toolbar(activity).getMenu()));
        PackageInfo optimizer = new PackageInfo();
        optimizer.packageName = "phone.optimizer.speed";
        // The second package hides the third item too, so each installed package turns off its own
        // item.
        shadowOf(app.getPackageManager()).installPackage(optimizer);
        activity.invalidateOptionsMenu();
        idle(100);
        assertArrayEquals(new boolean[]{true, false, false, false, true}, visibility(toolbar(activity).getMenu()));

        // Without checkActivities every intent counts as resolvable, so each click's intent is
        // recorded as-is and can be read with getNextStartedActivity.
        shadowOf(activity).clickMenuItem(R.id.action_earn);
        assertEquals(RechargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_setting);
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_app_2);
        // With no resolver check, the store item uses the market: URI with the package id.
        assertEquals(Uri.parse("market://details?id=phone.optimizer.speed"), shadowOf(activity).getNextStartedActivity().getData());
    }

    private static Toolbar toolbar(MainActivity activity) {
        return activity.findViewById(R.id.toolbar);
    }

    /**
     * Returns isVisible for each item in menu order, so the expected arrays above are compared
     * position by position.
     */
    private static boolean[] visibility(Menu menu) {
        boolean[] visible = new boolean[menu.size()];
        for (int i = 0; i < visible.length; i++) {
            visible[i] = menu.getItem(i).isVisible();
        }
        return visible;
    }

    @Test
    public void storeLinkFallsBackToHttpsWithoutAStoreApp() {
        MainActivity activity = startMain();
        String https = "https://play.google.com/store/apps/details?id=phone.speed.rambooster";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only a browser is registered, and only for the https form of the store link; nothing
        // resolves the market: form.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(https)), browser);
        // With checkActivities on, starting an intent that has no resolver throws, so the screen
        // has to fall back to the https link for the click to start anything.
        shadowOf(app).checkActivities(true);

        shadowOf(activity).clickMenuItem(R.id.action_app_1);
        assertEquals(Uri.parse(https), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void missingPermissionsAreRequestedUntilDenied() {
        MainActivity activity = startMain();
        // All three permissions go out in one request, in this order, when no rationale is needed.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // A plain request shows no rationale dialog of the screen's own.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rationaleOnlyShowsTheDialog_okOpensSettings_denyStopsAsking() {
        for (String permission : new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE}) {
            // Rationale set for all three permissions, so the screen shows its own dialog instead
            // of requesting.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        MainActivity activity = startMain();
        // While the rationale dialog shows, no permission request has been made.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // OK closes the dialog and opens this app's details page in Settings, addressed by a
        // package: URI.
        dialog.findViewById(R.id.btn_ok_inactive_usage).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:phone.speed.lite"), settings.getData());
        // The hint toast only appears after a delay, hence the idle before reading it.
        idle(1500);
        assertEquals("Click on Permission\nOn Both Permission", ShadowToast.getTextOfLatestToast());

        // OK stores no refusal, so the next start shows the dialog again.
        startMain();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        // Deny closes the dialog and stores the refusal.
        second.findViewById(R.id.btn_deny_inactive_usage).performClick();
        assertFalse(second.isShowing());
        MainActivity later = startMain();
        // The latest dialog is still the second one, so the third start showed no dialog and,
        // below, requested nothing.
        assertSame(second, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(later).getLastRequestedPermission());
    }

    @Test
    public void ratingPromptShowsOnTheFifthStart_highRatingOpensTheStore() {
        // Three increments seed the rating count so that the next start does not prompt but the
        // one after does.
        PreferenceStore.incrementRating();
        PreferenceStore.incrementRating();
        PreferenceStore.incrementRating();
        startMain();
        idle(500);
        assertNull(ShadowDialog.getLatestDialog());

        MainActivity activity = startMain();
        idle(500);
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((RatingBar) prompt.findViewById(R.id.rbRatePromptBar)).setRating(9);
        assertFalse(prompt.isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Sure", text(confirm.getWindow().getDecorView(), R.id.tvConfirmSubmit));
        confirm.findViewById(R.id.tvConfirmSubmit).performClick();
        assertFalse(confirm.isShowing());
        // Confirming opens this app's own store page by market: URI.
        assertEquals(Uri.parse("market://details?id=phone.speed.lite"), shadowOf(app).getNextStartedActivity().getData());

        // Calls the prompt directly to test the low-rating path without counting another start.
        new phone.speed.lite.utils.RatingDialogs(activity).showRatingPrompt();
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.rbRatePromptBar)).setRating(7);
        Dialog feedback = ShadowDialog.getLatestDialog();
        // Submitting empty feedback keeps the dialog open and only shows a toast.
        feedback.findViewById(R.id.tvFeedbackSubmit).performClick();
        assertTrue(feedback.isShowing());
        assertEquals("Please.. Write Something", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.etFeedback)).setText("slow");
        // With text entered, submit closes the dialog and thanks the user.
        feedback.findViewById(R.id.tvFeedbackSubmit).performClick();
        assertFalse(feedback.isShowing());
        assertEquals("Thanks!!!", ShadowToast.getTextOfLatestToast());
    }
}
