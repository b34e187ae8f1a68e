/*
 * Runs the speed-test tab. It shows connection type, operator or Wi-Fi name, signal strength and
 * location, and sets up a native ad with a fallback view. A start click resets the counters. Each
 * 500 ms SpeedSampleTask tick then starts a SpeedDownloadThread request and calls
 * updateSpeedDisplay, which turns growth in NetworkUtils.getTotalBytes into speed text and a
 * needle animation. The needle is driven by NeedleAnimationListener, rotateNeedle and
 * angleForSpeed. The telephony and location listeners registered in onActivityCreated are removed
 * in onDestroyView.
 */
package phone.speed.lite.ui.speedtest;

import android.animation.ValueAnimator;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import phone.speed.lite.R;
import phone.speed.lite.SpeedStats;
import phone.speed.lite.SpeedTest;
import phone.speed.lite.location.LocationTracker;
import phone.speed.lite.utils.NetworkUtils;
import phone.speed.lite.utils.SignalStrengthListener;

public class SpeedTestFragment extends Fragment {

    private ImageView needleView;
    private TextView connectionText;
    private TextView nowSpeedText;
    TextView aveSpeedText;

    TextView operatorText;
    private TextView locationText;
    private TextView strengthText;

    Button startButton;
    private RelativeLayout adContainer;
    NativeExpressAdView adView;

    NativeAd nativeAd;
    View rootView;
    private LinearLayout locationLayout;
    SpeedStats speedResult;
    TelephonyManager telephonyManager;
    private SignalStrengthListener signalStrengthListener;
    private LocationTracker locationTracker;


    /**
     * Ticks done so far in this test; used as the divisor for averageSpeed.
     */
    int sampleCount = 0;
    int phase = 0;
    /**
     * End angle of the last RotateAnimation, used as the start angle of the next one.
     */
    private int needleAngle = 0;

    /**
     * Bytes per tick, averaged from testStart to the latest tick.
     */
    float averageSpeed = 0f;
    /**
     * Total byte count at the start of the current tick.
     */
    long sampleStart;
    /**
     * Total byte count when the test started.
     */
    long testStart;
    /**
     * Holds the raw total for a moment inside updateSpeedDisplay, then the bytes moved in the
     * latest tick.
     */
    long sampleDelta;
    /**
     * The last value passed to animateNeedle; the next ValueAnimator starts from it.
     */
    float displayedAngle;

    /**
     * Makes one request to a fixed URL per run. The sampling counts all device traffic, so this
     * request's bytes are included. The body is not read: the stream is closed at once.
     */
    class SpeedDownloadThread extends Thread {
        URL url;
        HttpURLConnection conn;

        @Override
        public void run() {
            try {
                url = new URL("https://play.google.com/store/apps/details?id=phone.speed.jiospeedtest");

                conn = (HttpURLConnection) url.openConnection();
                // Turning caches off stops a cached response from taking the place of network
                // traffic.
                conn.setUseCaches(false);

                // getContentLength gives -1 when the length is unknown. This overwrites the 1024
                // set by StartClickListener.
                speedResult.samples = conn.getContentLength();

                conn.getInputStream().close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    public static SpeedTestFragment newInstance(int sectionNumber) {
        SpeedTestFragment fragment = new SpeedTestFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept so onActivityCreated and showNativeAd can find child views.
        rootView = inflater.inflate(R.layout.fragment_tab1, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        speedResult = new SpeedStats();
        connectionText = (TextView) rootView.findViewById(R.id.connection_type);
        nowSpeedText = (TextView) rootView.findViewById(R.id.now_speed);
        aveSpeedText = (TextView) rootView.findViewById(R.id.ave_speed);
        needleView = (ImageView) rootView.findViewById(R.id.needle);
        startButton = (Button) rootView.findViewById(R.id.start_btn);
        adContainer = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
        operatorText = (TextView) rootView.findViewById(R.id.tv_operator_type);
        strengthText = (TextView) rootView.findViewById(R.id.tv_strength);
        locationLayout = (LinearLayout) rootView.findViewById(R.id.ll_location);
        locationText = (TextView) rootView.findViewById(R.id.tv_location);
        // The network type is compared case-insensitively. Only the third branch, for any type
        // other than no internet or mobile, starts the one-second strength refresh.
        if (NetworkUtils.getNetworkTypeName(getActivity()).equalsIgnoreCase("No Internet")) {
            operatorText.setText("No Internet");
        } else if (NetworkUtils.getNetworkTypeName(getActivity()).equalsIgnoreCase("MOBILE")) {
            operatorText.setText(NetworkUtils.getOperatorName());
            connectionText.setText(NetworkUtils.getNetworkGeneration());
        } else {
            // Quote marks are removed from the SSID before it is shown.
            operatorText.setText(NetworkUtils.getWifiSsid().replace("\"", ""));
            connectionText.setText(NetworkUtils.getNetworkTypeName(getActivity()));
            refreshStrength();
        }

        signalStrengthListener = new SignalStrengthListener();
        telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(signalStrengthListener, SignalStrengthListener.LISTEN_SIGNAL_STRENGTHS);
        signalStrengthListener.setTextView(strengthText);

        startButton.setOnClickListener(new StartClickListener(this));

        phase = 0;

        // If the native ad fails, SpeedTestNativeAdListener falls back to adView. The view becomes
        // visible only through SpeedTestAdListener.
        loadAd();
        try {
            adView = (NativeExpressAdView) rootView.findViewById(R.id.adView);
            adView.setAdListener(new SpeedTestAdListener(this));
        } catch (Exception e5) {
            e5.printStackTrace();
        }
        locationTracker = new LocationTracker(getActivity());
        // Location is read once here; it is not refreshed while the view is shown.
        locationTracker.updateLocation();
        Log.d("LOCATION", "onCreate: " + locationTracker.getLongitude() + "\n\n\n" + locationTracker.getLatitude());

        // A reading of exactly 0 for both latitude and longitude is treated as no fix, and the
        // location row is hidden.
        if (locationTracker.getLatitude() == 0d && locationTracker.getLongitude() == 0d) {
            locationLayout.setVisibility(View.GONE);
        } else {
            locationText.setText(NetworkUtils.getAddressFromLocation(locationTracker.getLatitude(), locationTracker.getLongitude()));
            locationLayout.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Stops the signal and location updates that onActivityCreated() registered.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        telephonyManager.listen(signalStrengthListener, SignalStrengthListener.LISTEN_NONE);
        ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationTracker);
    }

    /**
     * Shows the Wi-Fi signal level. A new Handler bound to the calling thread's looper posts
     * SignalRefreshTask after one second, and that task calls back here.
     */
    final void refreshStrength() {
        strengthText.setText("" + NetworkUtils.getWifiSignalLevel());
        new Handler().postDelayed(new SignalRefreshTask(this), 1000);
    }

    /**
     * Sets the baseline for the next tick, then queues SpeedSampleTask 500 ms later on the calling
     * thread's looper.
     */
    final void startSampling() {
        sampleStart = NetworkUtils.getTotalBytes();
        new Handler().postDelayed(new SpeedSampleTask(this), 500);
    }

    private void loadAd() {
        if (getActivity() != null) {
            NetworkUtils.cachedTotal = System.currentTimeMillis();
            nativeAd = new NativeAd(getActivity(), SpeedTest.getInstance().getResources().getString(R.string.fb_ad_tab1));
            nativeAd.setAdListener(new SpeedTestNativeAdListener(this));
            nativeAd.loadAd();
        }
    }

    /**
     * Fills the native ad unit, makes it visible and registers its title, body, icon, media and
     * button as clickable. Any exception is dropped, which can leave the unit visible but only
     * partly filled.
     */
    final void showNativeAd() {
        try {
            RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.native_ad_unit);
            relativeLayout.setVisibility(View.VISIBLE);
            ImageView iconView = (ImageView) rootView.findViewById(R.id.native_ad_icon);
            ImageView mediaView = (ImageView) rootView.findViewById(R.id.native_ad_media);
            TextView adTitle = (TextView) rootView.findViewById(R.id.native_ad_title);
            TextView adBody = (TextView) rootView.findViewById(R.id.native_ad_social_context);
            TextView adBodytxt = (TextView) rootView.findViewById(R.id.native_ad_body);
            Button adCallToAction = (Button) rootView.findViewById(R.id.native_ad_call_to_action);
            adTitle.setText(nativeAd.getAdTitle());
            adBody.setText(nativeAd.getAdSocialContext());
            adBodytxt.setText(nativeAd.getAdBody());
            adCallToAction.setText(nativeAd.getAdCallToAction());
            NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), iconView);
            NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), mediaView);
            ((LinearLayout) rootView.findViewById(R.id.ad_choices_container)).addView(new AdChoicesView(getActivity(), nativeAd, true));
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(adTitle);
            clickableViews.add(adCallToAction);
            clickableViews.add(adBody);
            clickableViews.add(adBodytxt);
            clickableViews.add(iconView);
            clickableViews.add(mediaView);
            nativeAd.registerViewForInteraction(relativeLayout, clickableViews);
        } catch (Exception e) {

        }
    }

    /**
     * For example, with testStart 1000000, sampleStart 1090000, a current total of 1120000 and
     * sampleCount 3, the average is 40000 bytes per tick and the tick delta is 30000. That shows
     * 60000 per second as text and animates the needle to 80000. SpeedSampleTask increments
     * sampleCount before calling here, so it is never zero.
     */
    final void updateSpeedDisplay() {
        sampleDelta = NetworkUtils.getTotalBytes();
        averageSpeed = (float) (sampleDelta - testStart) / sampleCount;
        sampleDelta -= sampleStart;
        Log.d("speed", "getInternetUsage: " + sampleStart + "   " + sampleDelta);
        String now_speed_display = NetworkUtils.formatSpeed(sampleDelta * 2, 2);
        nowSpeedText.setText(now_speed_display);
        animateNeedle(averageSpeed * 2);
    }

    private void animateNeedle(float val) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(displayedAngle, val);
        valueAnimator.setDuration(500);
        // setFrameDelay is static, so it changes the frame delay for every ValueAnimator in the
        // process.
        ValueAnimator.setFrameDelay(100);
        valueAnimator.addUpdateListener(new NeedleAnimationListener(this));
        // The target is stored before the animation starts, so the next call starts from this
        // value even if this animation is still running.
        displayedAngle = val;
        valueAnimator.start();
    }

    void rotateNeedle(int display) {
        // For example, 78 becomes 312, and angleForSpeed gives 15 times 312 divided by 128,
        // truncated to 36 degrees.
        int angle = angleForSpeed(display * 4);
        // The pivot is the view's right edge at half its height, and setFillAfter keeps the needle
        // at the final angle.
        RotateAnimation animation = new RotateAnimation(needleAngle, angle, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(1000);
        needleAngle = angle;
        needleView.startAnimation(animation);
    }

    // Maps a speed value onto the gauge's needle angle, capped at 180 degrees.
    private int angleForSpeed(double mbytes_per_second) {
        // Values 0 to 512 map linearly onto 0 to 60 degrees.
        if (mbytes_per_second >= 0 && mbytes_per_second <= 512) {
            return (int) ((15 * mbytes_per_second) / 128);
        }
        // Values 512 to 1024 map onto 60 to 90 degrees, so the segments meet with no jump.
        if (mbytes_per_second >= 512 && mbytes_per_second <= 1024) {
            return (int) ((60 + ((15 * mbytes_per_second) / 256)) - 30);
        }
        // Values above 1024 up to 5120 map onto 90 to 150 degrees.
        if (mbytes_per_second > 1024 && mbytes_per_second <= 5120) {
            return (int) ((90 + ((15 * mbytes_per_second) / 1024)) - 15);
        }
        // Values 5120 to 10240 map onto 150 to 180 degrees.
        if (mbytes_per_second >= 5120 && mbytes_per_second <= 10240) {
            return (int) ((150 + ((6 * mbytes_per_second) / 1024)) - 30);
        }
        // Values above 10240, and any negative value, land here.
        return 180;
    }
}
