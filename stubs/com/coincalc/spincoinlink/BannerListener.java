// Stand-in for the IronSource SDK's banner listener.
package com.coincalc.spincoinlink;

public interface BannerListener {

    void onBannerAdLoaded();

    void onBannerAdLoadFailed(AdFailure error);

    void onBannerAdClicked();

    void onBannerAdScreenPresented();

    void onBannerAdScreenDismissed();

    void onBannerAdLeftApplication();
}
