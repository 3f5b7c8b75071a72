// Stand-in for the Appnext SDK (not served by any registry): lets the app's code run; no ad network is reached.
package com.appnext.base;

import android.content.Context;

public final class Appnext {
    public static void init(Context context) {
    }
}
