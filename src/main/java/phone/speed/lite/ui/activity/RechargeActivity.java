/*
 * Shows a points screen with two native ad slots and two actions, share and recharge. The
 * displayed points come from a stored counter. Each ad is created with its own placement id and
 * given a listener built with this activity; bindFirstAd and bindSecondAd, both package-visible,
 * fill the matching ad layout from the loaded ad. Tapping the share or recharge area builds a new
 * dialog each time, whose button and cancel listeners also receive this activity.
 */
package phone.speed.lite.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;

import phone.speed.lite.R;
import phone.speed.lite.SpeedTest;
import phone.speed.lite.preferences.PreferenceStore;

public class RechargeActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout shareLayout, rechargeLayout;
    private TextView pointsText;


    private LinearLayout fanAdLayout, fanAdLayout2;
    private ImageView appIcon, appIcon2, adChoice, adChoice2;
    NativeAd firstAd;
    NativeAd secondAd;
    private TextView appTitle, appTitle2;
    Button fanButton, fanButton2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);

        shareLayout = findViewById(R.id.ll_share);
        rechargeLayout = findViewById(R.id.ll_recharge);
        appIcon = findViewById(R.id.app_icon);
        appTitle = findViewById(R.id.app_title);
        adChoice = findViewById(R.id.app_ad_choice);
        fanAdLayout = findViewById(R.id.fan_ad1);
        fanButton = findViewById(R.id.btn_fan);
        appIcon2 = findViewById(R.id.app_icon2);
        appTitle2 = findViewById(R.id.app_title2);
        adChoice2 = findViewById(R.id.app_ad_choice2);
        fanAdLayout2 = findViewById(R.id.fan_ad2);
        fanButton2 = findViewById(R.id.btn_fan2);
        pointsText = findViewById(R.id.point_refer);

        long countNo = PreferenceStore.getCounter();
        // Integer division: a counter of 40 gives 10 + 2 = 12 points, and a counter of 0 gives the
        // base of 10.
        long cPoints = 10 + (countNo  / 16);
        pointsText.setText(cPoints + " Point");
        // Both ads start loading before the click listeners are attached; the layouts appear only
        // when the bind methods run.
        loadFirstAd();
        loadSecondAd();
        shareLayout.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
    }


    private void loadFirstAd() {
        // The placement id is read from a string resource through the application's resources, not
        // the activity's.
        firstAd = new NativeAd(this, SpeedTest.getInstance().getResources().getString(R.string.fb_ad_recharge));
        firstAd.setAdListener(new RechargeFirstAdListener(this));
        firstAd.loadAd();
    }

    /**
     * Reads the title, icons and call-to-action from firstAd, so loadFirstAd must have run first.
     * The layout is made visible before filling it, and a throw in any step is caught and ends
     * binding at that point. The whole layout is registered so that taps anywhere on it count as
     * ad interaction.
     */
    final void bindFirstAd() {
        try {
            fanAdLayout.setVisibility(View.VISIBLE);
            appTitle.setText(firstAd.getAdTitle());
            NativeAd.downloadAndDisplayImage(firstAd.getAdChoicesIcon(), adChoice);
            NativeAd.downloadAndDisplayImage(firstAd.getAdIcon(), appIcon);
            fanButton.setText(firstAd.getAdCallToAction());
            firstAd.registerViewForInteraction(fanAdLayout);

        } catch (Exception e) {
        }
    }

    private void loadSecondAd() {
        secondAd = new NativeAd(this, SpeedTest.getInstance().getResources().getString(R.string.fb_ad_recharge2));
        secondAd.setAdListener(new RechargeSecondAdListener(this));
        secondAd.loadAd();
    }

    /**
     * Mirrors bindFirstAd for secondAd and the second set of views.
     */
    final void bindSecondAd() {
        try {
            fanAdLayout2.setVisibility(View.VISIBLE);
            appTitle2.setText(secondAd.getAdTitle());
            NativeAd.downloadAndDisplayImage(secondAd.getAdChoicesIcon(), adChoice2);
            NativeAd.downloadAndDisplayImage(secondAd.getAdIcon(), appIcon2);
            fanButton2.setText(secondAd.getAdCallToAction());
            secondAd.registerViewForInteraction(fanAdLayout2);
        } catch (Exception e) {
        }
    }



    /**
     * A fresh dialog is created on every tap; nothing is cached between clicks.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_share:
                Dialog shareDialog = createShareDialog();
                shareDialog.show();
                break;
            case R.id.ll_recharge:
                Dialog rechargeDialog = createRechargeDialog();
                rechargeDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * The share button's listener receives the dialog so it can act on it. Cancelling with back or
     * an outside tap goes to a separate listener built with this activity.
     */
    private Dialog createShareDialog() {
        final Dialog dialog = new Dialog(RechargeActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_share);
        final TextView share = dialog.findViewById(R.id.share_btn);
        share.setOnClickListener(new RechargeShareClickListener(this, dialog));
        dialog.setOnCancelListener(new RechargeCancelListener(this));

        return dialog;
    }

    /**
     * Built the same way as the share dialog, with its own confirm and cancel listeners.
     */
    private Dialog createRechargeDialog() {
        final Dialog dialog = new Dialog(RechargeActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_recharge);
        final TextView recharge = dialog.findViewById(R.id.tv_confirm_submit);
        recharge.setOnClickListener(new RechargeShareRewardClickListener(this, dialog));
        dialog.setOnCancelListener(new RechargeDialogCancelListener(this));

        return dialog;
    }


}
