// Stand-in for the IronSource ads SDK: no ad network here; ads are ready once initialised.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    private static boolean initialized;
    private static boolean interstitialLoaded;
    private static RewardedVideoListener rewardedVideoListener;

    /**
     * Ignores the app key and only sets a flag.
     */
    public static void init(Activity activity, String appKey) {
        initialized = true;
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void loadInterstitial() {
        if (initialized) interstitialLoaded = true;
    }

    public static boolean isInterstitialReady() {
        return interstitialLoaded;
    }

    public static void showInterstitial() {
        interstitialLoaded = false;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return initialized;
    }

    public static void showRewardedVideo() {
        RewardedVideoListener l = rewardedVideoListener;
        if (!initialized || l == null) return;
        // No ad is shown; one main-thread post fires the open, start, end, reward and close
        // callbacks in turn.
        new Handler(Looper.getMainLooper()).post(() -> {
            l.onRewardedVideoAdOpened();
            l.onRewardedVideoAdStarted();
            l.onRewardedVideoAdEnded();
            l.onRewardedVideoAdRewarded(new Placement());
            l.onRewardedVideoAdClosed();
        });
    }
}
