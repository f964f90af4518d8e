/*
 * Wraps Log.e behind the AppConfig.IS_DEBUG flag; String.valueOf lets a null message through as
 * the text "null".
 */
package boom.store.android.utils;

import android.util.Log;

import boom.store.android.application.AppConfig;

/**
 * 日志，只在调试版输出
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        if (AppConfig.IS_DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
