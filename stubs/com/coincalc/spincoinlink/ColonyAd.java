// Stand-in for the AdColony SDK's interstitial: it shows once, reporting onClosed on the main
// looper; a used ad is not shown again and show() says so.
package com.coincalc.spincoinlink;

import android.os.Handler;
import android.os.Looper;

public class ColonyAd {

    private final ColonyAdListener listener;
    private boolean shown;

    public ColonyAd(ColonyAdListener listener) {
        this.listener = listener;
    }

    /** True when the ad is shown, false when it was shown before. */
    public boolean show() {
        if (shown) {
            return false;
        }
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onClosed(this);
            }
        });
        return true;
    }
}
