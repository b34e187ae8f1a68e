/*
 * Tests RechargeActivity under Robolectric: the referral link that sharing and recharging send,
 * the points shown for a number of shares, and the two native ad slots. NativeAd.fillLoads sets
 * what ad loads return. tearDown calls it with no arguments after each test so that a fill does
 * not reach the next test. Each screen starts with frames paused and one frame run, so work posted
 * during creation has run before the checks.
 */
package phone.speed.lite.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.NativeAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import phone.speed.lite.R;
import phone.speed.lite.preferences.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.speed.lite.Screens.idle;
import static phone.speed.lite.Screens.pauseFrames;
import static phone.speed.lite.Screens.text;

@RunWith(RobolectricTestRunner.class)
public class EarnScreenTest {

    @After
    public void tearDown() {
        NativeAd.fillLoads();
    }

    private static RechargeActivity start() {
        pauseFrames();
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        idle(0);
        return activity;
    }

    private static String sharedText(RechargeActivity activity) {
        // The share goes out wrapped in a chooser, and the text is read from the inner ACTION_SEND
        // intent under EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareAndRechargeSendTheReferralLink_rechargeCountsAShare() {
        // ANDROID_ID becomes the referrer value in the store link, so fixing it makes the expected
        // link exact.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        RechargeActivity activity = start();
        assertEquals("10 Point", text(activity.getWindow().getDecorView(), R.id.point_refer));
        String link = "https://play.google.com/store/apps/details?id=phone.speed.lite&referrer=a1b2c3";

        activity.findViewById(R.id.ll_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.share_btn).performClick();
        assertFalse(share.isShowing());
        assertTrue(sharedText(activity).endsWith(link));
        // Sharing from the share dialog sends the link without counting; only the recharge
        // confirmation raises the counter, to 1.
        assertEquals(0, PreferenceStore.getCounter());

        activity.findViewById(R.id.ll_recharge).performClick();
        Dialog recharge = ShadowDialog.getLatestDialog();
        recharge.findViewById(R.id.tv_confirm_submit).performClick();
        assertFalse(recharge.isShowing());
        assertTrue(sharedText(activity).endsWith(link));
        assertEquals(1, PreferenceStore.getCounter());
    }

    @Test
    public void pointsRiseByOneAtSixteenShares() {
        // Fifteen shares still show 10 Point and the sixteenth shows 11, so the first extra point
        // comes at sixteen shares.
        for (int i = 0; i < 15; i++) {
            PreferenceStore.incrementCounter();
        }
        assertEquals("10 Point", text(start().getWindow().getDecorView(), R.id.point_refer));
        PreferenceStore.incrementCounter();
        // A new screen is started to read the points after the change.
        assertEquals("11 Point", text(start().getWindow().getDecorView(), R.id.point_refer));
    }

    @Test
    public void bothAdSlotsStayHiddenWithoutAFill_eachFilledOneShowsItsAd() {
        RechargeActivity empty = start();
        // Without a fill, both ad layouts stay GONE rather than showing empty.
        assertEquals(View.GONE, empty.findViewById(R.id.fan_ad1).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.fan_ad2).getVisibility());

        NativeAd.fillLoads("Title", "Social", "Body", "Install");
        RechargeActivity filled = start();
        // Each row holds one slot's ids in the same order: layout, title, icon, ad choice image
        // and button, so both slots are checked alike.
        int[][] slots = {{R.id.fan_ad1, R.id.app_title, R.id.app_icon, R.id.app_ad_choice, R.id.btn_fan},
                {R.id.fan_ad2, R.id.app_title2, R.id.app_icon2, R.id.app_ad_choice2, R.id.btn_fan2}};
        for (int[] slot : slots) {
            View layout = filled.findViewById(slot[0]);
            assertEquals(View.VISIBLE, layout.getVisibility());
            assertEquals("Title", text(layout, slot[1]));
            // The images are only checked to be set, not compared.
            assertNotNull(((ImageView) layout.findViewById(slot[2])).getDrawable());
            assertNotNull(((ImageView) layout.findViewById(slot[3])).getDrawable());
            assertEquals("Install", text(layout, slot[4]));
        }
    }
}
