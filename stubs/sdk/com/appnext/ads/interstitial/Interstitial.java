// Stand-in for the Appnext SDK (not served by any registry): lets the app's code run; no ad network is reached.
package com.appnext.ads.interstitial;

import android.content.Context;

public class Interstitial {
    public Interstitial(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public void showAd() {
    }
}
