// Stand-in for the AdMob SDK's unified native ad: its headline is "Ad" and it has no icon.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd extends NativeAd {

    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public String getHeadline() {
        return "Ad";
    }

    /** No icon asset, so callers hide the icon view. */
    public NativeAd.Image getIcon() {
        return null;
    }

    /**
     * Empty here, whereas the AdMob SDK releases the ad's resources.
     */
    public void destroy() {
    }
}
