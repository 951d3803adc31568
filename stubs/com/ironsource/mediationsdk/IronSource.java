// Stand-in for the IronSource mediation SDK: serves no ads, every load fails.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    private static InterstitialListener interstitialListener;

    private static IronSourceError noAds() {
        return new IronSourceError(1, "no ads: stand-in");
    }

    /**
     * Does nothing in this stub, unlike the real SDK, which starts up with the app key.
     */
    public static void init(Activity activity, String appKey) {
    }

    public static void setMetaData(String key, String value) {
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        if (banner.listener != null) banner.listener.onBannerAdLoadFailed(noAds());
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroyed = true;
        if (banner.getParent() != null) ((ViewGroup) banner.getParent()).removeView(banner);
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        if (interstitialListener != null) interstitialListener.onInterstitialAdLoadFailed(noAds());
    }

    /**
     * Always false in this stub, whereas the real SDK returns true once an interstitial has
     * loaded.
     */
    public static boolean isInterstitialReady() {
        return false;
    }

    public static void showInterstitial() {
        if (interstitialListener != null) interstitialListener.onInterstitialAdShowFailed(noAds());
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
