// Stand-in for the AdColony SDK's interstitial: showing it reports onClosed on the main looper.
package com.coincalc.spincoinlink;

import android.os.Handler;
import android.os.Looper;

public class ColonyAd {

    private final ColonyAdListener listener;

    public ColonyAd(ColonyAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onClosed(this);
            }
        });
    }
}
