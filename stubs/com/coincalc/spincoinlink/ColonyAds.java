// Stand-in for the AdColony SDK's static entry point: a request fills when the configured app id
// and the requested zone id are non-empty, and is answered on the main looper.
package com.coincalc.spincoinlink;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class ColonyAds {

    private static String appId = "";

    private ColonyAds() {
    }

    public static void configure(Activity activity, String id, String zoneId) {
        appId = id == null ? "" : id;
    }

    public static void requestInterstitial(final String zoneId, final ColonyAdListener listener) {
        final boolean fill = !appId.isEmpty() && zoneId != null && !zoneId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (fill) {
                listener.onRequestFilled(new ColonyAd(listener));
            } else {
                listener.onRequestNotFilled(new AppnextError(zoneId));
            }
        });
    }
}
