package com.obnetro.etmvideo.Utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the app's one private preferences file. A key never stored reads as "".
 */
public class SharedPreferenceHelper {

    private static final String PREFS_NAME = "etm_video_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Storing null removes the key. */
    public static void putKey(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getKey(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void removeKey(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
