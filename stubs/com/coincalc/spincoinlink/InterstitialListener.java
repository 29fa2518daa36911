// Stand-in for the IronSource SDK's interstitial listener.
package com.coincalc.spincoinlink;

public interface InterstitialListener {

    void onInterstitialAdReady();

    void onInterstitialAdLoadFailed(AdFailure error);

    void onInterstitialAdOpened();

    void onInterstitialAdShowFailed(AdFailure error);

    void onInterstitialAdClosed();

    void onInterstitialAdShowSucceeded();

    void onInterstitialAdClicked();
}
