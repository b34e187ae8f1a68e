/*
 * Shows the history tab: per-app internet usage for the last 7 or 30 days, a switch for the
 * notification service, and a native ad. When the tab becomes visible on Android M or later, it
 * either asks for usage access or starts AppDataCalcutorService with resultReceiver, whose
 * ResultCallbackListener fills historyList and relabels showMoreText. toggleHistoryRange stores
 * the chosen day count and reruns the same service. Status text on showcaseText changes through
 * animateMessage and two chained animator listeners. A native ad is loaded first, and
 * HistoryNativeAdListener loads the express adView when that fails.
 */
package phone.speed.lite.ui.speedtest;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.List;

import phone.speed.lite.R;
import phone.speed.lite.SpeedTest;
import phone.speed.lite.preferences.PreferenceStore;
import phone.speed.lite.service.AppDataCalcutorService;
import phone.speed.lite.ui.activity.MainActivity;

public class HistoryFragment extends Fragment {


    Switch notifySwitch;

    LinearLayout containerLayout;

    /**
     * showMoreText doubles as the 7/30 day toggle, and its label is what toggleHistoryRange reads
     * to pick the next range.
     */
    TextView showcaseText, showMoreText;

    private RelativeLayout adContainer;

    int counter = 0;

    Handler handler;

    private TextView permissionText;

    private View rootView;

    /**
     * Passed as the "receiver" extra on every AppDataCalcutorService start; it is only created in
     * registerResultReceiver at the end of onActivityCreated.
     */
    phone.speed.lite.receiver.CallbackReceiver resultReceiver;

    NativeExpressAdView adView;
    NativeAd nativeAd;

    /**
     * Non-null only while registered; onDestroyView nulls it after unregistering, so a second
     * teardown skips the unregister.
     */
    private UsageReceiver usageReceiver;


    RecyclerView historyList;

    public static HistoryFragment newInstance(int sectionNumber) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab3, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        containerLayout = (LinearLayout) rootView.findViewById(R.id.ll_awesome_container);
        notifySwitch = (Switch) rootView.findViewById(R.id.notiy_on);
        showcaseText = (TextView) rootView.findViewById(R.id.tv_showcase);
        // The listener is attached before setChecked, so restoring a saved true state fires
        // HistoryToggleListener, which relabels the switch and starts NoticationService; a saved
        // false leaves the switch unchanged and fires nothing.
        notifySwitch.setOnCheckedChangeListener(new HistoryToggleListener(this));
        notifySwitch.setChecked(PreferenceStore.isPromptEnabled());
        adContainer = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
        historyList = (RecyclerView) rootView.findViewById(R.id.rv_tab3_list);
        permissionText = (TextView) rootView.findViewById(R.id.tv_permission);
        showMoreText = (TextView) rootView.findViewById(R.id.tv_show_more);

        // If the ad view is missing or of another type, the error is printed and adView stays
        // null; HistoryNativeAdListener.onError has its own catch for that case.
        try {
            adView = (NativeExpressAdView) rootView.findViewById(R.id.adView);
            adView.setAdListener(new HistoryAdListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler = new Handler();
        permissionText.setOnClickListener(new UsageAccessClickListener(this));
        showMoreText.setOnClickListener(new ShowMoreClickListener(this));
        loadAd();
        // Until this runs resultReceiver is null, so a service start before this point would carry
        // a null receiver extra.
        registerResultReceiver();
    }

    /**
     * Registers for "got_usage_access"; onDestroyView() unregisters it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        usageReceiver = new UsageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("got_usage_access");
        getActivity().registerReceiver(usageReceiver, filter);
    }

    /**
     * Acts only when isAdded() is true, the argument is true and the SDK is M or higher. Older versions
     * get no update here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded()) {
            if (isVisibleToUser) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Without access, the dialog is offered while PreferenceStore.isUsageAccess()
                    // is true, which DontShowCheckListener clears when its box is checked;
                    // otherwise the inline permission text replaces the show-more toggle.
                    if (!phone.speed.lite.utils.NetworkUtils.hasUsageStatsPermission(SpeedTest.getInstance().getApplicationContext())) {
                        if (PreferenceStore.isUsageAccess()) {
                            showUsageDialog();
                        } else {
                            permissionText.setVisibility(View.VISIBLE);
                            showMoreText.setVisibility(View.GONE);
                        }
                        showcaseText.setText("7 Days Showcase is Disable, Give Permission to Start");
                    } else {
                        showMoreText.setVisibility(View.VISIBLE);
                        permissionText.setVisibility(View.GONE);
                        // With access, a usage refresh starts; ResultCallbackListener replaces the
                        // "Updating" message and labels it with PreferenceStore.getDays() when the
                        // service reports code 1.
                        final Intent intent = new Intent(getActivity(), AppDataCalcutorService.class);
                        intent.putExtra("receiver", resultReceiver);
                        getActivity().startService(intent);
                        animateMessage("Updating Internet Usage...");
                    }
                }
            }
        }
    }

    /**
     * Fades showcaseText out over 150 ms, then ShowcaseAnimationListener slides it back in from
     * the right and ShowcaseSlideListener sets message at full alpha. A failure while starting is
     * printed and the text is left as it was.
     */
    void animateMessage(String message) {
        try {
            ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(showcaseText, "alpha", 1, 0f);
            hideAnimator.setDuration(150);
            hideAnimator.start();
            // The listener is added after start(), but the fade lasts 150 ms, so its end still
            // arrives later and triggers the slide.
            hideAnimator.addListener(new ShowcaseAnimationListener(this, message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The catch covers getActivity() returning null or a failing unregister, so view teardown
        // goes on.
        try {
            if (usageReceiver != null) {
                getActivity().unregisterReceiver(usageReceiver);
                usageReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as SpeedFragment's loader but with fb_ad_tab3; nothing happens when getActivity() returns null.
     */
    private void loadAd() {
        if (getActivity() != null) {
            nativeAd = new NativeAd(getActivity(), SpeedTest.getInstance().getResources().getString(R.string.fb_ad_tab3));
            nativeAd.setAdListener(new HistoryNativeAdListener(this));
            nativeAd.loadAd();
        }
    }

    /**
     * Fills native_ad_unit from nativeAd: four texts, icon and cover image downloads, an AdChoices
     * view, and six views registered as clickable. Any failure is swallowed and can leave the
     * container visible but partly filled. HistoryNativeAdListener calls it only for the current
     * nativeAd.
     */
    final void showNativeAd() {
        try {
            RelativeLayout nativeAdContainer = (RelativeLayout) rootView.findViewById(R.id.native_ad_unit);
            // Show the ad
            nativeAdContainer.setVisibility(View.VISIBLE);

            // Create native UI using the ad metadata.
            ImageView nativeAdIcon = (ImageView) rootView.findViewById(R.id.native_ad_icon);
            ImageView nativeAdChoicesIcon = (ImageView) rootView.findViewById(R.id.native_ad_media);
            TextView nativeAdTitle = (TextView) rootView.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = (TextView) rootView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = (TextView) rootView.findViewById(R.id.native_ad_body);
            Button nativeAdCallToAction = (Button) rootView.findViewById(R.id.native_ad_call_to_action);

            // Set the Text.
            nativeAdTitle.setText(nativeAd.getAdTitle());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            nativeAdBody.setText(nativeAd.getAdBody());
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

            // Download and display the ad icon.
            NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);

            // Download and display the ad media image.
            NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), nativeAdChoicesIcon);

            LinearLayout adChoicesContainer = (LinearLayout) rootView.findViewById(R.id.ad_choices_container);
            AdChoicesView adChoicesView = new AdChoicesView(getActivity(), nativeAd, true);
            // A new AdChoicesView is added on each call, so repeated calls stack them in the
            // container.
            adChoicesContainer.addView(adChoicesView);

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            clickableViews.add(nativeAdSocialContext);
            clickableViews.add(nativeAdBody);
            clickableViews.add(nativeAdIcon);
            clickableViews.add(nativeAdChoicesIcon);

            nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
        } catch (Exception e) {
        }
    }

    /**
     * Answers the "got_usage_access" broadcast by restarting MainActivity with
     * FLAG_ACTIVITY_CLEAR_TOP. A null action or a detached fragment makes the call fail, and the
     * error is printed rather than thrown.
     */
    class UsageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("got_usage_access")) {
                    // The FLAG_ACTIVITY_CLEAR_TOP intent is passed to startActivity().
                    Intent i = new Intent(getActivity(), MainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts UsageDialogRunnable 200 ms out on a new Handler; each visible call without access
     * schedules another dialog.
     */
    private void showUsageDialog() {
        Handler handler = new Handler();
        handler.postDelayed(new UsageDialogRunnable(this), 200);
    }

    /**
     * Calling this again replaces resultReceiver, so only later service starts report to the new
     * callback.
     */
    public void registerResultReceiver() {
        resultReceiver = new phone.speed.lite.receiver.CallbackReceiver(new Handler());
        resultReceiver.setCallback(new ResultCallbackListener(this));
    }

    /**
     * A "Show 30Days" label (any case) stores 30 and any other label stores 7; both paths restart
     * the service, animate the updating message and lock the toggle as "Loading..." until
     * ResultCallbackListener re-enables it. Example: after a 7 day result the label reads "Show
     * 30Days", so a click switches to 30.
     */
    final void toggleHistoryRange() {
        if (showMoreText.getText().toString().equalsIgnoreCase("Show 30Days")) {
            PreferenceStore.setDays(30);
            final Intent intent = new Intent(getActivity(), AppDataCalcutorService.class);
            intent.putExtra("receiver", resultReceiver);
            getActivity().startService(intent);
            animateMessage("Updating Internet Usage...");
            showMoreText.setClickable(false);
            showMoreText.setText("Loading...");
        } else {
            PreferenceStore.setDays(7);
            final Intent intent = new Intent(getActivity(), AppDataCalcutorService.class);
            intent.putExtra("receiver", resultReceiver);
            getActivity().startService(intent);
            animateMessage("Updating Internet Usage...");
            showMoreText.setClickable(false);
            showMoreText.setText("Loading...");
        }
    }
}
