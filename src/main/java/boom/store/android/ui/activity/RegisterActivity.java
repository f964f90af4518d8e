/*
 * Drives phone-number registration: the user enters a mobile number, requests an SMS verification
 * code, types password, confirmation and code, then submits. Asking for a code calls the SMS SDK
 * and starts a one-second countdown, kept in smsCodeTime and driven by handler messages, which
 * disables the get-code button until it finishes or the send fails. Text watchers keep the
 * register button enabled only while isEnabled holds. Submitting checks that both password fields
 * match, shows the spinner and calls register, which sends the hashed password to the API; on
 * success it opens LoginActivity with the number and closes this screen.
 */
package boom.store.android.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import boom.store.android.R;
import boom.store.android.api.ApiCallback;
import boom.store.android.api.ApiClient;
import boom.store.android.base.BaseActivity;
import boom.store.android.base.BaseOnClickListener;
import boom.store.android.custom.ContentViewId;
import boom.store.android.model.Result;
import boom.store.android.utils.ActivityUtils;
import boom.store.android.utils.DeviceUtils;
import boom.store.android.utils.DialogUtils;
import boom.store.android.utils.LogUtils;
import boom.store.android.utils.SnackbarUtils;
import boom.store.android.utils.TextUtils;

import butterknife.Bind;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import retrofit2.Call;
import retrofit2.Response;

@ContentViewId(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {

    /**
     * Seconds left before a new code may be requested; the handler shows it on the button and
     * counts it down, and both getAuthCode and the finish message reset it to 60.
     */
    private int smsCodeTime = 60;

    /**
     * Message codes for the countdown handler: WHAT_REFRESH_TIME is one tick, and any other code,
     * in practice WHAT_FINISH, restores the button.
     */
    private static final int WHAT_REFRESH_TIME = 5;
    private static final int WHAT_FINISH = 6;

    /**
     * Built with the no-argument constructor, the handler runs on the thread that creates the
     * activity, so button updates happen there even when a message comes from the SMS callback.
     * Trace from 60: each tick shows the current value, decrements it and reposts itself a second
     * later, so the label reads 60, 59, … 0; at 0 it sends WHAT_FINISH instead. That message
     * re-enables the button and removes any pending tick, so a finish sent early also cancels the
     * countdown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_REFRESH_TIME) {
                btnGetCode.setEnabled(false);
                btnGetCode.setText("重新获取(" + smsCodeTime + ")");
                if (smsCodeTime > 0) {
                    smsCodeTime--;
                    handler.sendEmptyMessageDelayed(WHAT_REFRESH_TIME, 1000);
                } else {
                    handler.sendEmptyMessage(WHAT_FINISH);
                }
            } else {
                btnGetCode.setEnabled(true);
                btnGetCode.setText("获取验证码");
                smsCodeTime = 60;
                handler.removeMessages(WHAT_REFRESH_TIME);
            }
        }
    };

    /**
     * The fields below are assigned by RegisterActivity$$ViewBinder.bind and set back to null by
     * its unbind, so they are only usable between those calls.
     */
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.account)
    AutoCompleteTextView account;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.code)
    EditText code;
    @Bind(R.id.btn_getCode)
    Button btnGetCode;
    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.data_form)
    ScrollView dataForm;

    @Bind(R.id.affirm_password)
    EditText affirmPassword;

    @Override
    protected void initView(int layoutId) {
        // The phone-state permission is requested as soon as the view is set up.
        permission(Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The code countdown ends with the screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionResultTrue(String... per) {

    }

    @Override
    public void onRequestPermissionResultFalse(String... per) {
        // On refusal a warning is shown, and when it is dismissed the permission is requested
        // again, so the prompt repeats after every refusal. The confirm and cancel callbacks do
        // nothing themselves.
        DialogUtils.showWarning(getActivity(), "没有系统权限", "请点击对话框“允许”按钮，否则无法使用", "确定", "", new DialogUtils.DialogListener() {
            @Override
            public void onClickConfirm(SweetAlertDialog sweetAlertDialog) {

            }

            @Override
            public void onClickCancel(SweetAlertDialog sweetAlertDialog) {

            }

            @Override
            public void onDismiss() {
                permission(Manifest.permission.READ_PHONE_STATE);
            }
        });
    }

    @Override
    protected void addViewListener() {
        btnGetCode.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // The number is checked here before getAuthCode, which checks it again; an invalid
                // number gets an error snackbar, and the field is focused with its text selected
                // for retyping.
                if (TextUtils.isMobile(account.getText().toString())) {
                    getAuthCode();
                } else {
                    SnackbarUtils.showError(account, "请输入正确的手机号码");
                    account.requestFocus();
                    account.selectAll();
                }
            }
        });

        // Sets the initial enabled state once, since the watcher only fires on later edits; the
        // shared watcher then re-evaluates isEnabled after every change to account, password or
        // code.
        btnRegister.setEnabled(isEnabled());
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btnRegister.setEnabled(isEnabled());
            }
        };
        account.addTextChangedListener(textWatcher);
        password.addTextChangedListener(textWatcher);
        code.addTextChangedListener(textWatcher);
        btnRegister.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // Only a mismatch between password and its confirmation is checked here; the other
                // conditions are what keep the button enabled. On a match the form is swapped for
                // the spinner before the request is made.
                if (!password.getText().toString().equals(affirmPassword.getText().toString())) {
                    SnackbarUtils.showError(v, "两次密码输入不一致");
                } else {
                    showProgress(true);
                    register();
                }

            }
        });
        code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the editor action whose id equals R.id.register submits, running the same
                // match check as the register button; returning true consumes that action, while
                // false lets any other action get its default handling.
                if (actionId == R.id.register) {
                    if (!password.getText().toString().equals(affirmPassword.getText().toString())) {
                        SnackbarUtils.showError(v, "两次密码输入不一致");
                    } else {
                        showProgress(true);
                        register();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * True only when account holds a valid mobile number and both password and code are non-empty;
     * for example, a valid number with an empty code yields false and keeps registration disabled.
     */
    private boolean isEnabled() {
        return TextUtils.isMobile(account.getText().toString()) && !TextUtils.isEmpty(password)
                && !TextUtils.isEmpty(code);
    }

    private void register() {
        final String mobile = account.getText().toString();
        // Only the MD5 hash of the password is passed to the API.
        String paw = TextUtils.md5(password.getText().toString());
        String smsCode = code.getText().toString();
        // If reading the device ID throws, the empty string is kept and registration proceeds
        // without it.
        String deviceId = "";
        try {
            deviceId = DeviceUtils.GetDeviceID(this);
        } catch (Throwable e) {

        }
        Call<Result<String>> call = ApiClient.getApi().register(mobile, paw, deviceId, smsCode);
        call.enqueue(new ApiCallback<Result<String>>() {
            @Override
            public void success(Call<Result<String>> call, Response<Result<String>> response, Result<String> result) {
                // A successful result carries the token in its data, which is stored before
                // LoginActivity opens with the mobile number under LoginActivity.DATA_KEY_MOBILE.
                // The spinner is left up because this activity finishes. A non-success result
                // hides the spinner and shows the server's message.
                if (result.isSuccess()) {
                    ApiClient.setToken(result.getData());

                    Bundle bundle = new Bundle();
                    bundle.putString(LoginActivity.DATA_KEY_MOBILE,mobile);
                    ActivityUtils.startActivity(getActivity(), LoginActivity.class,bundle);
                    ActivityUtils.finishActivity(RegisterActivity.this);
                } else {
                    showProgress(false);
                    SnackbarUtils.showError(btnGetCode, result.getMsg());
                }
            }

            // error covers a response that arrived but was not accepted and reports its HTTP
            // status code; failure covers a call that produced no response. Both restore the form.
            @Override
            public void error(Call<Result<String>> call, Response<Result<String>> response) {
                showProgress(false);
                SnackbarUtils.showError(btnGetCode, "错误码:" + response.code());
            }

            @Override
            public void failure(Call<Result<String>> call, Throwable t) {
                showProgress(false);
                SnackbarUtils.showFailure(btnGetCode, "网络链接错误，请重新设置");
            }
        });
    }


    /**
     * Shows the progress UI and hides the form.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showProgress(final boolean show) {
        //首先执行一次输入框隐藏
        if (show) {
            // When the spinner is about to appear, the soft keyboard is closed first.
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(account.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
            // for very easy animations. If available, use these APIs to fade-in
            // the progress spinner.
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Visibility is set before the fade and again in onAnimationEnd, so the form ends up
            // hidden or shown according to show once the alpha animation completes.
            dataForm.setVisibility(show ? View.GONE : View.VISIBLE);
            dataForm.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    dataForm.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            // The spinner does the mirror image: visible and fading to opaque when show is true,
            // fading out and then gone otherwise.
            progress.setVisibility(show ? View.VISIBLE : View.GONE);
            progress.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    progress.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            // The ViewPropertyAnimator APIs are not available, so simply show
            // and hide the relevant UI components.
            progress.setVisibility(show ? View.VISIBLE : View.GONE);
            dataForm.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    private void getAuthCode() {
        boolean cancel = false;
        // Repeats the mobile check; an invalid number puts an inline error on the field and leaves
        // the button untouched.
        if (!TextUtils.isMobile(account.getText().toString())) {
            account.setError("请输入正确的手机号码");
            account.requestFocus();
            cancel = true;
        }
        if (!cancel) {
            btnGetCode.setEnabled(false);
            btnGetCode.setText("正在发送验证码");
            String mobile = account.getText().toString();
            // The listener acts only on failure: it resets the countdown with WHAT_FINISH and
            // shows an error, treating data as the Throwable. On any result it unregisters itself,
            // so it handles a single event.
            EventHandler eventHandler = new EventHandler() {
                @Override
                public void afterEvent(int event, int result, Object data) {
                    LogUtils.e("data", data.toString());
                    if (result != SMSSDK.RESULT_COMPLETE) {
                        ((Throwable) data).printStackTrace();
                        handler.sendEmptyMessage(WHAT_FINISH);
                        SnackbarUtils.showError(btnGetCode, "发送验证码失败，稍后重试");

                    }
                    SMSSDK.unregisterEventHandler(this);
                }
            };
            SMSSDK.registerEventHandler(eventHandler);
            // The countdown starts right after the request is issued, without waiting for the
            // SDK's answer; a later failure cuts it short.
            SMSSDK.getVerificationCode("86", mobile);
            smsCodeTime = 60;
            handler.sendEmptyMessage(WHAT_REFRESH_TIME);
        }
    }
}
