/*
 * Robolectric tests of how the main activity's three tabs show ads from the two stub ad networks.
 * Each test sets which stub fills through its static fillLoads, starts the activity, then checks
 * each tab's native_ad_unit and adView. The fill settings are static, so they hold across tests
 * until tearDown clears them.
 */
package phone.speed.lite.ui.speedtest;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import phone.speed.lite.R;
import phone.speed.lite.ui.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static phone.speed.lite.Screens.fragment;
import static phone.speed.lite.Screens.startMain;
import static phone.speed.lite.Screens.text;

@RunWith(RobolectricTestRunner.class)
public class TabAdsTest {

    @After
    public void tearDown() {
        // With no texts, the native stub returns to answering "No fill", so one test's fill cannot
        // leak into the next.
        NativeAd.fillLoads();
        // Without this, a later test's Google ad loads would still succeed.
        NativeExpressAdView.fillLoads(false);
    }

    /**
     * Same order as the ads and placements arrays below, so index i refers to the same tab in
     * each.
     */
    private static Fragment[] tabs(MainActivity activity) {
        return new Fragment[]{fragment(activity, SpeedTestFragment.class), fragment(activity, SpeedFragment.class),
                fragment(activity, HistoryFragment.class)};
    }

    @Test
    public void eachTabAsksItsOwnPlacement_withoutAFillItsGoogleAdShowsWhenLoaded() {
        // Only the Google view fills here; the native stub still answers "No fill".
        NativeExpressAdView.fillLoads(true);
        MainActivity activity = startMain();
        NativeAd[] ads = {fragment(activity, SpeedTestFragment.class).nativeAd, fragment(activity, SpeedFragment.class).nativeAd,
                fragment(activity, HistoryFragment.class).nativeAd};
        int[] placements = {R.string.fb_ad_tab1, R.string.fb_ad_tab2, R.string.fb_ad_tab3};
        for (int i = 0; i < ads.length; i++) {
            // The stub's placementId is private with no getter, so it is read by reflection.
            assertEquals(activity.getString(placements[i]), ReflectionHelpers.getField(ads[i], "placementId"));
        }
        for (Fragment tab : tabs(activity)) {
            // The native unit stays hidden because its load reported an error.
            assertEquals(View.GONE, tab.getView().findViewById(R.id.native_ad_unit).getVisibility());
            assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.adView).getVisibility());
        }
    }

    @Test
    public void withoutAnyFillNoAdShows() {
        // Neither stub is set to fill, which is the default after tearDown.
        for (Fragment tab : tabs(startMain())) {
            assertEquals(View.GONE, tab.getView().findViewById(R.id.native_ad_unit).getVisibility());
            assertEquals(View.GONE, tab.getView().findViewById(R.id.adView).getVisibility());
        }
    }

    @Test
    public void aFilledAdIsBoundIntoEachTab() {
        // Order matters: the stub maps index 0 to title, 1 to social context, 2 to body and 3 to
        // call to action.
        NativeAd.fillLoads("Title", "Social", "Body", "Install");
        for (Fragment tab : tabs(startMain())) {
            View unit = tab.getView().findViewById(R.id.native_ad_unit);
            assertEquals(View.VISIBLE, unit.getVisibility());
            assertEquals("Title", text(unit, R.id.native_ad_title));
            assertEquals("Social", text(unit, R.id.native_ad_social_context));
            assertEquals("Body", text(unit, R.id.native_ad_body));
            assertEquals("Install", text(unit, R.id.native_ad_call_to_action));
            // Exactly one view must have been added to the ad-choices container.
            assertEquals(1, ((ViewGroup) unit.findViewById(R.id.ad_choices_container)).getChildCount());
            assertTrue(unit.findViewById(R.id.native_ad_call_to_action).hasOnClickListeners());
            // A filled native ad keeps the Google view hidden even though that view was never set
            // to fill.
            assertEquals(View.GONE, tab.getView().findViewById(R.id.adView).getVisibility());
        }
    }

    @Test
    public void anAdThatIsNotTheTabsCurrentOneIsIgnored() {
        MainActivity activity = startMain();
        // This ad belongs to no tab and was never loaded, so every listener should treat its
        // callback as stale.
        NativeAd other = new NativeAd(activity, "other");
        AdListener[] listeners = {new SpeedTestNativeAdListener(fragment(activity, SpeedTestFragment.class)),
                new SpeedNativeAdListener(fragment(activity, SpeedFragment.class)),
                new HistoryNativeAdListener(fragment(activity, HistoryFragment.class))};
        for (AdListener listener : listeners) {
            // Calls the callback directly, without any load through the stub.
            listener.onAdLoaded(other);
        }
        for (Fragment tab : tabs(activity)) {
            assertEquals(View.GONE, tab.getView().findViewById(R.id.native_ad_unit).getVisibility());
        }
    }
}
