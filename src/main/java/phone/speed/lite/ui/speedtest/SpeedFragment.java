/*
 * Shows the live speed tab: every second while resumed it samples the total received and sent byte
 * counters and shows their growth since the last sample as download and upload speed, along with
 * the network type. onResume resets the baseline and starts the loop; onPause sets paused and
 * removes the pending tick, and SpeedRefreshTask reposts only while not paused. When the tab
 * becomes visible it reloads stored speed records into historyList. A native ad is loaded first,
 * and the express adView is the fallback.
 */
package phone.speed.lite.ui.speedtest;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.List;

import phone.speed.lite.R;
import phone.speed.lite.SpeedTest;
import phone.speed.lite.adapter.SpeedRecordAdapter;
import phone.speed.lite.model.SpeedRecord;
import phone.speed.lite.utils.NetworkUtils;

public class SpeedFragment extends Fragment {
    /**
     * Created in onActivityCreated and shared by scheduleRefresh and onPause.
     */
    Handler handler;
    /**
     * Set true by onPause and false by onResume; SpeedRefreshTask stops rescheduling while it is
     * true.
     */
    boolean paused;

    private phone.speed.lite.database.SpeedDatabase historyRepository;

    /**
     * Byte counter from the previous sample; refresh subtracts it from the current total, then
     * replaces it.
     */
    private long lastUpload;

    private long lastDownload;

    private TextView networkTypeText;

    private TextView uploadSpeedText;

    private TextView downloadSpeedText;

    private RecyclerView historyList;

    private View rootView;

    /**
     * One shared instance, so onPause's removeCallbacks removes exactly what scheduleRefresh
     * posted.
     */
    Runnable refreshTask = new SpeedRefreshTask(this);

    NativeExpressAdView adView;
    NativeAd nativeAd;

    public static SpeedFragment newInstance(int sectionNumber) {
        SpeedFragment fragment = new SpeedFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab2, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        networkTypeText = (TextView) rootView.findViewById(R.id.tv_network_type);
        downloadSpeedText = (TextView) rootView.findViewById(R.id.tv_download_speed);
        uploadSpeedText = (TextView) rootView.findViewById(R.id.tv_up_load_speed);
        historyList = (RecyclerView) rootView.findViewById(R.id.rv_history_list);

        // If the ad view is missing or not a NativeExpressAdView, the error is printed and adView
        // stays null; SpeedNativeAdListener.onError catches the later failure.
        try {
            adView = (NativeExpressAdView) rootView.findViewById(R.id.adView);
            adView.setAdListener(new SpeedAdListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The handler must exist before onResume posts refreshTask; if it were null,
        // scheduleRefresh's catch would only print the error and the loop would never start.
        handler = new Handler();
        loadNativeAd();
    }


    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Fresh baseline, so the first tick after a pause shows only the bytes moved in the last
        // second, not everything since the pause.
        lastDownload = NetworkUtils.getTotalRxBytes();
        lastUpload = NetworkUtils.getTotalTxBytes();
        scheduleRefresh();
    }

    /**
     * History reloads only when the argument is true and isAdded() is true. An empty list hides
     * ll_detaile; otherwise a new adapter and layout manager are set each time.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isAdded()) {
                // Created lazily on the first visible call and reused after that.
                if (historyRepository == null) {
                    historyRepository = new phone.speed.lite.database.SpeedDatabase();
                }
                List<SpeedRecord> list = historyRepository.getAllRecords();
                if (list.size() > 0) {
                    rootView.findViewById(R.id.ll_detaile).setVisibility(View.VISIBLE);
                    SpeedRecordAdapter adapter = new SpeedRecordAdapter(getActivity(), list);
                    historyList.setAdapter(adapter);
                    historyList.setLayoutManager(new LinearLayoutManager(getActivity()));
                } else {
                    rootView.findViewById(R.id.ll_detaile).setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
        }
    }

    final void scheduleRefresh() {
        try {
            // Each call posts one tick 1000 ms out; SpeedRefreshTask calls this again after each
            // refresh, so the loop is a chain of single posts rather than a repeating timer.
            handler.postDelayed(refreshTask, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: if received bytes went from 5,000,000 to 5,250,000 since the last tick, 250,000 is
     * passed to formatSpeed with 2, and the new totals become the baseline. The baseline is
     * assigned last, so a failure is printed and leaves it unchanged.
     */
    public void refresh() {
        try {
            networkTypeText.setText(phone.speed.lite.utils.NetworkUtils.getNetworkTypeName(getActivity()));
            // The counters grow between one-second ticks, so the difference is the current speed.
            long totalDown = phone.speed.lite.utils.NetworkUtils.getTotalRxBytes();
            long totalUp = phone.speed.lite.utils.NetworkUtils.getTotalTxBytes();
            downloadSpeedText.setText(phone.speed.lite.utils.NetworkUtils.formatSpeed(totalDown - lastDownload, 2));
            uploadSpeedText.setText(phone.speed.lite.utils.NetworkUtils.formatSpeed(totalUp - lastUpload, 2));
            lastDownload = totalDown;
            lastUpload = totalUp;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No ad is created when getActivity() returns null. The placement ID comes from the fb_ad_tab2 string
     * resource.
     */
    private void loadNativeAd() {
        if (getActivity() != null) {
            nativeAd = new NativeAd(getActivity(), SpeedTest.getInstance().getResources().getString(R.string.fb_ad_tab2));
            nativeAd.setAdListener(new SpeedNativeAdListener(this));
            nativeAd.loadAd();
        }
    }

    /**
     * Same layout fill as HistoryFragment's: four texts and two images from nativeAd, an AdChoices
     * view added to ad_choices_container, and six views registered as clickable in native_ad_unit.
     * Any failure is swallowed and can leave the container visible but partly filled.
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
            // A new AdChoicesView is added on each call, so repeated calls stack them.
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
}
