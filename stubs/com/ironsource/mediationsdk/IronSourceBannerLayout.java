// Stand-in for the IronSource SDK's banner layout: a FrameLayout that keeps its banner listener;
// AdManager.loadBanner puts the "Ad" placeholder in it.
package com.ironsource.mediationsdk;

import android.content.Context;
import android.widget.FrameLayout;

import com.coincalc.spincoinlink.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {

    private BannerListener bannerListener;

    public IronSourceBannerLayout(Context context) {
        super(context);
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public BannerListener getBannerListener() {
        return bannerListener;
    }
}
