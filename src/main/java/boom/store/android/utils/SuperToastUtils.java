/*
 * Stores the application context rather than the context passed in, so the static field is not
 * tied to any single screen.
 */
package boom.store.android.utils;

import android.content.Context;

/**
 * 提示工具，Application启动时记下应用的Context
 */
public class SuperToastUtils {

    private static Context context;

    public static void initialize(Context context) {
        SuperToastUtils.context = context.getApplicationContext();
    }
}
