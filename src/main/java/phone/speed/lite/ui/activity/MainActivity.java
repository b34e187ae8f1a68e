/*
 * Builds the app's main screen: a toolbar, a tabbed ViewPager, a launcher shortcut on first run, a
 * counted launch that can trigger a delayed rating prompt, and an optional location and
 * phone-state permission check. Preference values in PreferenceStore decide each of these steps,
 * so the order in onCreate matters. The options menu hides entries for companion packages that are
 * already installed. Selecting an entry opens the rating dialog, a store page, or the recharge or
 * settings screen. Missing permissions are sorted into those requested directly and those that
 * need a custom explanation dialog first.
 */
package phone.speed.lite.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import phone.speed.lite.R;
import phone.speed.lite.SpeedTest;
import phone.speed.lite.adapter.TabPagerAdapter;
import phone.speed.lite.preferences.PreferenceStore;
import phone.speed.lite.utils.NetworkUtils;
import phone.speed.lite.utils.RatingDialogs;

/**
 * The main activity of application, which hosts a view pager with tabs.
 */
public class MainActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private ViewPager viewPager;
    private TabPagerAdapter tabAdapter;

    /**
     * 这里申请权限
     */
    int requestCode = 123;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        a.a.a.a.d.a(this, new com.a.a.a_2());
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_main);
        // Runs after the layout is set but before the pager is built; it does real work only on
        // the first launch, because it records the shortcut flag itself.
        addShortcut();
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        tabAdapter = new TabPagerAdapter(getSupportFragmentManager());

        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(tabAdapter);
        // Keeps up to three pages on each side of the current tab alive, so tab fragments are not
        // rebuilt while the user swipes between them.
        viewPager.setOffscreenPageLimit(3);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // The counter is incremented before the check, so the launch now starting counts toward
        // the rating threshold.
        PreferenceStore.incrementRating();

        if (PreferenceStore.shouldShowRating()) {
            // The prompt is posted on the main-thread Handler 500 ms later rather than shown at
            // once, so the activity can finish creating first.
            new Handler().postDelayed(new RatingPromptRunnable(this), 500);
        }

        // Permissions are requested only when PreferenceStore.isPermissionChecked() returns true.
        if (PreferenceStore.isPermissionChecked()) requestRuntimePermissions();
    }

    public void addShortcut() {
        // The flag is set before any broadcast is sent, so the shortcut is attempted at most once
        // even if the launcher ignores both broadcasts.
        if (!PreferenceStore.isShortcutCreated()) {
            PreferenceStore.setShortcutCreated();
            // One Intent object is sent twice: first with the uninstall action, then reused with
            // the install action and the same name, icon and target. Any existing shortcut with
            // this name is removed before one that opens SpeedBoostActivity is added.
            Intent removeIntent = new Intent();
            removeIntent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
            removeIntent.putExtra("duplicate", false);
            removeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            removeIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.boost_app_name));
            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(
                    SpeedTest.getInstance().getApplicationContext(),
                    R.drawable.icon_shortcut_boost);
            removeIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
            Intent i = new Intent(SpeedTest.getInstance().getApplicationContext(), SpeedBoostActivity.class);
            removeIntent.putExtra(android.content.Intent.EXTRA_SHORTCUT_INTENT, i);
            SpeedTest.getInstance().getApplicationContext().sendBroadcast(removeIntent);
            // Only the action changes here; the extras re-put below overwrite the earlier values
            // with equal ones.
            removeIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            removeIntent.putExtra("duplicate", false);
            removeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            removeIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.boost_app_name));
            removeIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
            Intent ii = new Intent(SpeedTest.getInstance().getApplicationContext(), SpeedBoostActivity.class);
            removeIntent.putExtra(android.content.Intent.EXTRA_SHORTCUT_INTENT, ii);
            SpeedTest.getInstance().getApplicationContext().sendBroadcast(removeIntent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);

        // Index-based access relies on the item order in R.menu.main: item 0 is always shown as an
        // action, item 3 is always hidden, and items 1 and 2 are hidden when their package is
        // installed. Reordering the menu resource changes which items these lines affect.
        menu.getItem(0).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.getItem(3).setVisible(false);

        if (NetworkUtils.isPackageInstalled("phone.speed.rambooster")) menu.getItem(1).setVisible(false);
        if (NetworkUtils.isPackageInstalled("phone.optimizer.speed")) menu.getItem(2).setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Stays true for every item handled here; unmatched ids fall through to the superclass
        // result.
        boolean execute = true;
        final int id = item.getItemId();

        if (id == R.id.action_rate_us) {
            new RatingDialogs(this).showRatingPrompt();
        } else if (id == R.id.action_app_1) {
            // The market scheme opens the store app. If no activity can handle it, startActivity
            // throws, and the catch opens the same listing over https in a browser instead.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + "phone.speed.rambooster")));
            } catch (Exception e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + "phone.speed.rambooster")));
            }
        } else if (id == R.id.action_app_2) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + "phone.optimizer.speed")));
            } catch (Exception e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + "phone.optimizer.speed")));
            }
        }
        else if (id == R.id.action_earn) {
            startActivity(new Intent(MainActivity.this, RechargeActivity.class));
        } else if (id == R.id.action_setting) {
            startActivity(new Intent(MainActivity.this, SettingActivity.class));
        } else {
            execute = super.onOptionsItemSelected(item);
        }

        return execute;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only delegates; the grant results are not examined in this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The outer condition skips all work when all three permissions are already granted. Each
     * missing permission then goes into exactly one of the two lists.
     */
    private void requestRuntimePermissions() {
        // requestCode is an app-defined int. The callback method gets the
        // result of the request.
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) || (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) || (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED)) {

            List<String> requestPermissionsArray;
            List<String> rationalePermissionsArray;

            // The capacity of 3 matches the three permissions checked below.
            requestPermissionsArray = new ArrayList<>(3);
            rationalePermissionsArray = new ArrayList<>(3);

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // shouldShowRequestPermissionRationale returns true when the user denied the
                // permission earlier without choosing never to be asked again, so such permissions
                // are routed to the explanation dialog.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    rationalePermissionsArray.add(Manifest.permission.ACCESS_FINE_LOCATION);

                } else {
                    requestPermissionsArray.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
            }

            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    rationalePermissionsArray.add(Manifest.permission.ACCESS_COARSE_LOCATION);

                } else {
                    requestPermissionsArray.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }
            }

            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_PHONE_STATE)) {
                    rationalePermissionsArray.add(Manifest.permission.READ_PHONE_STATE);

                } else {
                    requestPermissionsArray.add(Manifest.permission.READ_PHONE_STATE);
                }
            }

            // There are three mutually exclusive outcomes. With only direct permissions, they are
            // requested. With only rationale permissions, the custom dialog is shown. With both,
            // only the direct ones are requested this time. For example, if fine location was
            // denied once and phone state was never asked, only READ_PHONE_STATE is requested.
            if ((requestPermissionsArray.size() != 0) && (rationalePermissionsArray.size() == 0)) {

                ActivityCompat.requestPermissions(this, requestPermissionsArray.toArray(
                        new String[requestPermissionsArray.size()]), requestCode);
            }

            if ((rationalePermissionsArray.size() != 0) && (requestPermissionsArray.size() == 0)) {
                showPermissionDialog();

            }

            if ((rationalePermissionsArray.size() != 0) && (requestPermissionsArray.size() != 0)) {
                ActivityCompat.requestPermissions(this, requestPermissionsArray.toArray(
                        new String[requestPermissionsArray.size()]), requestCode);
            }
        }
    }

    /**
     * Builds an untitled dialog at 90% of screen width, for example 972 px on a 1080 px wide
     * display. The OK button and the deny button each get a listener holding this activity and the
     * dialog.
     */
    public void showPermissionDialog() {
        // Any exception while building or showing the dialog is caught, and the dialog is then not
        // shown.
        try {
            final Dialog dialog = new Dialog(MainActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int width = (int) ((getResources().getDisplayMetrics().widthPixels * 0.90));
            dialog.setContentView(R.layout.permission_card_inactive);
            Button okButton = dialog.findViewById(R.id.btn_ok_inactive_usage);
            Button cancelBtn = dialog.findViewById(R.id.btn_deny_inactive_usage);

            okButton.setOnClickListener(new PermissionSettingsClickListener(this, dialog));
            cancelBtn.setOnClickListener(new DismissClickListener(MainActivity.this, dialog));
            dialog.show();
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        } catch (Exception e) {
        }
    }

}
