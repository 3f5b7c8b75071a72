// Stand-in for the Unity Ads SDK (not served by any registry): lets the app's code run; no ad network is reached.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError {}

    private static boolean initialized;
    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId) {
        initialized = true;
    }

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setListener(IUnityAdsListener l) {
        listener = l;
    }

    public static void load(String placementId) {
    }

    public static boolean isReady(String placementId) {
        return initialized;
    }

    /** Plays at once: the listener hears start, then finish (COMPLETED). */
    public static void show(Activity activity, String placementId) {
        if (listener != null) {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
