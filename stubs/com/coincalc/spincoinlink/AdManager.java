// Stand-in for the IronSource SDK's static entry point (interstitial, offerwall, banner): each ad
// fills when the app key of the last init is non-empty, and results are delivered on the main
// looper to the listener that is set then.
package com.coincalc.spincoinlink;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.IronSourceBannerLayout;

public final class AdManager {

    public enum AdType {
        INTERSTITIAL,
        OFFERWALL,
        BANNER
    }

    private static String appKey = "";
    private static InterstitialListener interstitialListener;
    private static OfferwallListener offerwallListener;
    private static boolean interstitialReady;
    private static boolean offerwallAvailable;

    private AdManager() {
    }

    /** For OFFERWALL it then reports onOfferwallAvailable, true when the app key is non-empty. */
    public static void init(Activity activity, String key, AdType adType) {
        appKey = key == null ? "" : key;
        if (adType == AdType.OFFERWALL) {
            final boolean available = !appKey.isEmpty();
            post(() -> {
                offerwallAvailable = available;
                if (offerwallListener != null) {
                    offerwallListener.onOfferwallAvailable(available);
                }
            });
        }
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    /**
     * Fill depends only on the app key here; IronSource requests an ad from its networks, so a
     * real load can fail even with a key set.
     */
    public static void loadInterstitial() {
        final boolean fill = !appKey.isEmpty();
        post(() -> {
            interstitialReady = fill;
            if (interstitialListener == null) {
                return;
            }
            if (fill) {
                interstitialListener.onInterstitialAdReady();
            } else {
                interstitialListener.onInterstitialAdLoadFailed(new AdFailure("No fill"));
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    /** Reports opened, then closed; the interstitial is used up. */
    public static void showInterstitial(String placementName) {
        // Nothing is displayed in this stub; IronSource shows the ad full screen and reports it
        // closed only when the user dismisses it.
        interstitialReady = false;
        post(() -> {
            if (interstitialListener != null) {
                interstitialListener.onInterstitialAdOpened();
                interstitialListener.onInterstitialAdClosed();
            }
        });
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static boolean isOfferwallAvailable() {
        return offerwallAvailable;
    }

    /** Reports opened, then closed. */
    public static void showOfferwall(String placementName) {
        post(() -> {
            if (offerwallListener != null) {
                offerwallListener.onOfferwallOpened();
                offerwallListener.onOfferwallClosed();
            }
        });
    }

    /**
     * size is ignored here, whereas IronSource's createBanner sizes the banner by the given size.
     */
    public static IronSourceBannerLayout createBanner(Activity activity, BannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    /** A filled banner shows one coloured "Ad" placeholder, then reports onBannerAdLoaded. */
    public static void loadBanner(final IronSourceBannerLayout banner) {
        final boolean fill = !appKey.isEmpty();
        post(() -> {
            BannerListener listener = banner.getBannerListener();
            if (fill) {
                TextView placeholder = new TextView(banner.getContext());
                placeholder.setText("Ad");
                placeholder.setGravity(Gravity.CENTER);
                placeholder.setTextColor(Color.WHITE);
                placeholder.setBackgroundColor(Color.DKGRAY);
                placeholder.setPadding(0, 24, 0, 24);
                banner.removeAllViews();
                banner.addView(placeholder, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                if (listener != null) {
                    listener.onBannerAdLoaded();
                }
            } else if (listener != null) {
                listener.onBannerAdLoadFailed(new AdFailure("No fill"));
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
