// Stand-in for the Unity Ads SDK (not served by any registry): lets the app's code run; no ad network is reached.
package com.unity3d.services.banners;

import android.app.Activity;
import android.view.View;

public final class UnityBanners {
    private static IUnityBannerListener listener;

    public static void setBannerListener(IUnityBannerListener l) {
        listener = l;
    }

    /** Loads at once: the listener gets a new, empty banner view, which callers add to a layout. */
    public static void loadBanner(Activity activity, String placementId) {
        if (listener != null) {
            listener.onUnityBannerLoaded(placementId, new View(activity));
        }
    }
}
