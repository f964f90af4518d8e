/*
 * Wraps SweetAlertDialog in two flows. showProgress shows a progress dialog and returns it, so the
 * caller can later switch that same instance to the error style with changeToFailure,
 * changeToError or changeToApiError. Those three show, in turn, a Throwable's message, an HTTP
 * status code or a Result's message. showWarning, showError, showNormal and showSuccess only
 * choose the alert type and hand off to show, which wires the buttons and close events to an
 * optional DialogListener.
 */
package boom.store.android.utils;

import android.content.Context;
import android.content.DialogInterface;

import boom.store.android.model.Result;

import cn.pedant.SweetAlert.SweetAlertDialog;

import retrofit2.Response;

public class DialogUtils {

    /**
     * 提示进度消息
     *
     * @param context
     * @param tip
     */
    public static SweetAlertDialog showProgress(Context context, String tip) {
        // The dialog is shown at once and returned, so the caller can dismiss it or change its
        // type later.
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText(tip);
        pDialog.show();
        return pDialog;
    }

    /**
     * 修改状态为失败
     */
    public static void changeToFailure(SweetAlertDialog pDialog, Throwable t) {
        // Changes the existing dialog in place. The title is cleared so the earlier progress tip
        // does not stay on screen, and the content becomes the throwable's message.
        pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
        String resultString = t.getMessage();// 结果字符串
        pDialog.setTitleText("").setContentText(resultString);
    }


    /**
     * 修改状态为错误
     */
    public static void changeToError(SweetAlertDialog pDialog, Response<?> response) {
        // A null dialog is ignored. Otherwise the content shows the HTTP status, e.g. a 404
        // response gives 错误码:404.
        if (pDialog != null) {
            pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            String resultString = "错误码:" + response.code();// 结果字符串
            pDialog.setTitleText("").setContentText(resultString);
        }
    }

    /**
     * 修改状态为api错误
     */
    public static void changeToApiError(SweetAlertDialog pDialog, Result result) {
        pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
        // The content is the message carried by the API Result.
        String resultString = result.getMsg();// 结果字符串
        pDialog.setTitleText("").setContentText(resultString);
    }

    /**
     * 警告
     */
    public static SweetAlertDialog showWarning(Context context, String title, String content, String confirmText, String cancelText, final DialogListener callback) {
        return DialogUtils.show(context, SweetAlertDialog.WARNING_TYPE, title, content, confirmText, cancelText, callback);
    }

    /**
     * 错误
     */
    public static SweetAlertDialog showError(Context context, String title, String content, String confirmText, String cancelText, final DialogListener callback) {
        return DialogUtils.show(context, SweetAlertDialog.ERROR_TYPE, title, content, confirmText, cancelText, callback);
    }

    /**
     * 普通
     */
    public static SweetAlertDialog showNormal(final Context context, String title, String content, String confirmText, String cancelText, final DialogListener callback) {
        return DialogUtils.show(context, SweetAlertDialog.NORMAL_TYPE, title, content, confirmText, cancelText, callback);
    }

    /**
     * 成功
     */
    public static SweetAlertDialog showSuccess(Context context, String title, String content, String confirmText, String cancelText, final DialogListener callback) {
        return DialogUtils.show(context, SweetAlertDialog.SUCCESS_TYPE, title, content, confirmText, cancelText, callback);
    }

    /**
     * 显示弹出对话框
     *
     * @param context
     * @param type
     * @param title
     * @param content
     * @param confirmText
     * @param cancelText
     */
    public static SweetAlertDialog show(Context context, int type, String title, String content,
                                        String confirmText, String cancelText, final DialogListener callback) {
        final SweetAlertDialog pDialog = new SweetAlertDialog(context, type);
        pDialog.setTitleText(title).setContentText(content).setConfirmText(confirmText);
        // With an empty or null cancel text the cancel button is hidden, leaving only the confirm
        // button.
        if (android.text.TextUtils.isEmpty(cancelText)) {
            pDialog.showCancelButton(false);
        } else {
            pDialog.setCancelText(cancelText);
        }
        // The callback runs before the dismiss, so it still sees the dialog showing and can act on
        // it. The isShowing check skips the dismiss when the callback already closed the dialog.
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(final SweetAlertDialog sweetAlertDialog) {
                if (callback != null) {
                    callback.onClickConfirm(sweetAlertDialog);
                }
                if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                    sweetAlertDialog.dismiss();
                }
            }
        });
        pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(final SweetAlertDialog sweetAlertDialog) {
                if (callback != null) {
                    callback.onClickCancel(sweetAlertDialog);
                }
                if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                    sweetAlertDialog.dismiss();
                }
            }
        });

        // Every close that goes through dismiss, including both button handlers above, reaches the
        // callback's onDismiss here, after onClickConfirm or onClickCancel.
        pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });

        // A back press or outside touch cancels the dialog without any button; that path is also
        // reported only as onDismiss.
        pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });

        pDialog.show();

        return pDialog;
    }

    /**
     * Dialog监听
     */
    public interface DialogListener {
        void onClickCancel(SweetAlertDialog sweetAlertDialog);

        void onClickConfirm(SweetAlertDialog sweetAlertDialog);

        /**
         * Called whenever the dialog closes, whether by a button, a dismiss call or a cancel.
         */
        void onDismiss();
    }


}
