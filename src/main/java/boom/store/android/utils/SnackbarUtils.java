/*
 * The three public methods each pick a background colour and pass it with the message to show,
 * which builds a short Snackbar on the given view, tints it, and shows it.
 */
package boom.store.android.utils;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * 在view所在界面底部弹出提示条，按结果着色
 */
public class SnackbarUtils {

    private static final int COLOR_ERROR = Color.parseColor("#E53935");
    private static final int COLOR_FAILURE = Color.parseColor("#FB8C00");
    private static final int COLOR_SUCCESS = Color.parseColor("#43A047");

    /** 操作或服务器返回的错误 */
    public static void showError(View view, String message) {
        show(view, message, COLOR_ERROR);
    }

    /** 网络等失败 */
    public static void showFailure(View view, String message) {
        show(view, message, COLOR_FAILURE);
    }

    public static void showSuccess(View view, String message) {
        show(view, message, COLOR_SUCCESS);
    }

    private static void show(View view, String message, int color) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        // The colour is set on this Snackbar's own view, so it replaces the default background for
        // this one bar only.
        snackbar.getView().setBackgroundColor(color);
        snackbar.show();
    }
}
