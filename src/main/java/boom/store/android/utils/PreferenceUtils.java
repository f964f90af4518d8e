/*
 * Keeps the default SharedPreferences in a static field, which getString and putString both use,
 * so they throw NullPointerException if called before initialize. putString saves with apply,
 * which updates memory at once and writes to disk in the background.
 */
package boom.store.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 共享偏好，Application启动时initialize一次后才能读写
 */
public class PreferenceUtils {

    private static SharedPreferences preferences;

    public static void initialize(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
