// Stand-in for the Unity Ads SDK: it is ready when the game id is non-empty (and a placement when
// its id is non-empty), and reports to the listener of the last initialize on the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {

    public enum FinishState {
        COMPLETED
    }

    public enum UnityAdsError {
        INITIALIZE_FAILED
    }

    private static IUnityAdsListener listener;
    private static boolean ready;

    private UnityAds() {
    }

    /** Reports onUnityAdsReady with the game id, or an error when the game id is empty. */
    public static void initialize(Activity activity, String id, IUnityAdsListener adsListener,
                                  boolean testMode) {
        listener = adsListener;
        final String initialized = id == null ? "" : id;
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = !initialized.isEmpty();
            if (listener == null) {
                return;
            }
            if (ready) {
                // The SDK passes a placement id to this callback, not the game id.
                listener.onUnityAdsReady(initialized);
            } else {
                listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "No game id");
            }
        });
    }

    public static boolean isReady(String placementId) {
        return ready && placementId != null && !placementId.isEmpty();
    }

    /** Reports start, then finish with COMPLETED, both with the placement id. */
    public static void show(Activity activity, final String placementId) {
        // This plays nothing and checks no readiness, and the ERROR and SKIPPED finish states that
        // the SDK can report never occur here.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
