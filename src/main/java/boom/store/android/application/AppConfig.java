/*
 * Static app settings on top of PreferenceUtils: a debug flag, a fixed color palette, the current
 * user id kept under the "userId" preference key, and one Gson instance created on first use and
 * shared by all callers.
 */
package boom.store.android.application;

import android.graphics.Color;

import boom.store.android.utils.PreferenceUtils;

import com.google.gson.Gson;

public class AppConfig extends PreferenceUtils {

    public static final boolean IS_DEBUG = false;

    public static final int[] COLORS_ARRAY = new int[]{
            Color.BLUE,
            Color.GREEN,
            Color.RED,
            Color.YELLOW
    };

    public static String getCurrentUserId() {
        // When no id has been stored, this returns the four-letter string "null", not a null
        // reference.
        return getString("userId", "null");
    }

    public static void setCurrentUserId(String userId) {
        putString("userId", userId);
    }

    public static Gson mGson;

    public static Gson getGson() {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson;
    }
}
