// Stand-in for Google Mobile Ads (not served by any registry): lets the app's code run; no ad network is reached.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
