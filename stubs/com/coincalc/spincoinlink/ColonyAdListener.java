// Stand-in for the AdColony SDK's interstitial listener; callers call super on the concrete ones.
package com.coincalc.spincoinlink;

public abstract class ColonyAdListener {

    public abstract void onRequestFilled(ColonyAd ad);

    public void onRequestNotFilled(AppnextError zone) {
    }

    public void onClosed(ColonyAd ad) {
    }
}
