/*
 * Reads facts from the system: the Android ID as a device identifier, this package's version code,
 * and whether the soft keyboard is showing, found by comparing the root view's bottom with the
 * window's visible frame.
 */
package boom.store.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.provider.Settings;
import android.view.View;

public class DeviceUtils {

    /** 可见区域比根布局矮出这么多dp时认为软键盘已弹出 */
    private static final int KEYBOARD_MIN_HEIGHT_DP = 100;

    /**
     * 设备标识，取系统的ANDROID_ID，不需要电话权限
     */
    public static String GetDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 本应用的版本号，取不到时为0
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * @param rootView 界面的根布局
     */
    public static boolean isKeyboardShown(View rootView) {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        // When the keyboard covers part of the window, the bottom of the visible frame rises above
        // the root view's bottom; at density 3.0, for example, the gap must exceed 300 px to count
        // as shown.
        int heightDiff = rootView.getBottom() - rect.bottom;
        return heightDiff > KEYBOARD_MIN_HEIGHT_DP * rootView.getResources().getDisplayMetrics().density;
    }
}
