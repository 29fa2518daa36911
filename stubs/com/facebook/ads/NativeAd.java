// Stand-in for the Facebook Audience Network's native ad: it fills when the placement id is
// non-empty (reporting itself as the loaded ad) and its advertiser name is "Ad".
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {

    private final String placementId;
    private NativeAdListener adListener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        final boolean fill = placementId != null && !placementId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) {
                return;
            }
            if (fill) {
                adListener.onAdLoaded(this);
            } else {
                adListener.onError(this, new AdError("No fill"));
            }
        });
    }

    public String getAdvertiserName() {
        return "Ad";
    }

    /**
     * Empty here, whereas the Audience Network SDK registers these views for impression and click
     * tracking, and unregisterView releases them.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView,
                                           List<View> clickableViews) {
    }

    public void unregisterView() {
    }
}
