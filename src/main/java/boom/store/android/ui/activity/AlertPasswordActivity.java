/*
 * Lets a user reset or change a password for a phone number. A verification code is requested
 * through the SMS SDK, a countdown limits how often it can be requested again, and the checked
 * form is sent to the changePassword API. onCreate picks the mode from the intent extra.
 * getAuthCode starts the SDK request and the Handler countdown, which share smsCodeTime. alert
 * runs isEmpty first and only then shows progress and enqueues the call. On success a
 * ChangePasswordEvent carrying this activity is posted on the EventBus.
 */
package boom.store.android.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import boom.store.android.R;
import boom.store.android.api.ApiCallback;
import boom.store.android.api.ApiClient;
import boom.store.android.base.BaseActivity;
import boom.store.android.model.ChangePasswordEvent;
import boom.store.android.model.Result;
import boom.store.android.utils.DeviceUtils;
import boom.store.android.utils.SnackbarUtils;
import boom.store.android.utils.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 描述:    修改/找回密码界面
 */
public class AlertPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the mobile number. onCreate reads it to choose between the
     * forgot-password and change-password modes.
     */
    public static final String DATA_KEY = "AlertPasswordActivity";

    /**
     * Message codes for the handler. WHAT_REFRESH_TIME advances the countdown, and any other code,
     * such as WHAT_FINISH, resets the button.
     */
    private static final int WHAT_FINISH = 6;
    private static final int WHAT_REFRESH_TIME = 5;

    @Bind(R.id.btn_alert)
    Button btnAlert;
    // UI references.
    @Bind(R.id.login_progress)
    ProgressBar loginProgress;
    @Bind(R.id.account)
    AutoCompleteTextView account;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.affirm_password)
    EditText affirmPassword;
    @Bind(R.id.et_authCode)
    EditText etAuthCode;
    @Bind(R.id.tv_getAuthCode)
    TextView btnGetAuthCode;
    @Bind(R.id.login_form)
    ScrollView loginForm;

    /**
     * Seconds left before another code can be requested. The handler decrements it, and it is set
     * back to 60 both when the countdown finishes and when a new code is requested.
     */
    private int smsCodeTime = 60;

    /**
     * Created as an activity field, so it handles messages on the main thread and can update the
     * button. Each WHAT_REFRESH_TIME message shows the current count and, while the count is above
     * zero, decrements it and reposts itself one second later. Starting from 60, the label
     * therefore shows 60 down to 0 over 60 seconds before WHAT_FINISH is sent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_REFRESH_TIME) {
                btnGetAuthCode.setEnabled(false);
                btnGetAuthCode.setText("重新获取(" + smsCodeTime + ")");
                if (smsCodeTime > 0) {
                    smsCodeTime--;
                    handler.sendEmptyMessageDelayed(WHAT_REFRESH_TIME, 1000);
                } else {
                    handler.sendEmptyMessage(WHAT_FINISH);
                }
            } else {
                btnGetAuthCode.setEnabled(true);
                btnGetAuthCode.setText("获取验证码");
                smsCodeTime = 60;
                // Removing pending ticks matters when a finish message arrives early from an SDK
                // failure. Otherwise a queued tick would disable the button again and start
                // counting down from the freshly reset 60.
                handler.removeMessages(WHAT_REFRESH_TIME);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_password);
        // Views must be bound before the listeners below are set, because the fields are null
        // until this call.
        ButterKnife.bind(this);
        btnGetAuthCode.setOnClickListener(this);
        btnAlert.setOnClickListener(this);
        etAuthCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Only an editor action whose id equals R.id.register submits the form. Any other
                // action returns false and keeps its default handling.
                if (id == R.id.register) {
                    alert();
                    return true;
                }
                return false;
            }
        });
        String mobile = getIntent().getStringExtra(DATA_KEY);
        // With no number in the extra, the user types the phone number. Otherwise the given number
        // is shown and locked, so the change applies to that account.
        if (TextUtils.isEmpty(mobile)){
            account.setEnabled(true);
            setTitle("忘记密码");
        }else{
            account.setText(mobile);
            account.setEnabled(false);
            setTitle("修改密码");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The code countdown ends with the screen.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Validates the form and, if it is complete, submits the password change request.
     * If there are form errors, the errors are presented and no request is made.
     */
    private void alert() {

        // isEmpty returns true when any check fails, so a request is sent only when every check
        // passes. isEmpty sets the error and focus itself.
        if (!isEmpty()) {
            showProgress(true);
            String mobile = account.getText().toString();
            // Only the confirmation field is hashed and sent. isEmpty has already made sure it
            // matches the password field.
            String password = TextUtils.md5(affirmPassword.getText().toString());
            String device = DeviceUtils.GetDeviceID(this);
            String authCode = etAuthCode.getText().toString();
            Call<Result> call = ApiClient.getApi().changePassword(mobile, password, authCode, device);
            call.enqueue(new ApiCallback<Result>() {
                @Override
                public void success(Call<Result> call, Response<Result> response, Result result) {
                    // On success the activity is not finished here. It travels inside the event to
                    // the subscribers of ChangePasswordEvent.
                    if (result.isSuccess()) {
                        ChangePasswordEvent event = new ChangePasswordEvent();
                        event.setActivity(getActivity());
                        EventBus.getDefault().post(event);
                        showProgress(false);
                        Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                    } else {
                        SnackbarUtils.showError(btnGetAuthCode, result.getMsg());
                        showProgress(false);
                        // A rejected request clears the entered code so a new one must be typed.
                        // The countdown is left running.
                        etAuthCode.setText("");
                    }
                }

                @Override
                public void error(Call<Result> call, Response<Result> response) {
                    // Only the HTTP status code of the response is shown to the user.
                    SnackbarUtils.showError(btnGetAuthCode, "错误码：" + response.code());
                    showProgress(false);
                }

                @Override
                public void failure(Call<Result> call, Throwable t) {
                    SnackbarUtils.showError(btnGetAuthCode, "发生错误：" + t.getMessage());
                    showProgress(false);
                }
            });
        }
    }

    /**
     * Shows the progress UI and hides the login form.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showProgress(final boolean show) {
        // Hide soft keyboard.
        if (show) {
            // Any view attached to the window provides a usable token; the account field is the
            // one used here.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(account.getWindowToken(), 0);
        }

        // On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
        // for very easy animations. If available, use these APIs to fade-in
        // the progress spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Visibility is set right away and set again when the fade ends, so the form finishes
            // in the requested state either way.
            loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
            loginForm.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            loginProgress.setVisibility(show ? View.VISIBLE : View.GONE);
            loginProgress.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    loginProgress.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            // The ViewPropertyAnimator APIs are not available, so simply show
            // and hide the relevant UI components.
            loginProgress.setVisibility(show ? View.VISIBLE : View.GONE);
            loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Only the two views registered in onCreate send clicks to this
        // listener.
        switch (v.getId()) {
            case R.id.tv_getAuthCode:
                //获取验证码
                getAuthCode();
                break;
            case R.id.btn_alert:
                alert();
                break;
        }
    }

    private void getAuthCode() {
        // No code is requested unless the number passes TextUtils.isMobile; in that case an error
        // is shown on the account field instead.
        if (!TextUtils.isMobile(account.getText().toString())) {
            account.setError("请输入正确的手机号码");
            account.requestFocus();
        } else {
            btnGetAuthCode.setEnabled(false);
            btnGetAuthCode.setText("正在发送验证码");
            String mobile = account.getText().toString();
            // On failure the data is treated as a Throwable, and the countdown is told to finish
            // so the button is enabled again early. The listener unregisters itself after any
            // result, so a new listener is added for each request.
            EventHandler handler = new EventHandler() {
                @Override
                public void afterEvent(int event, int result, Object data) {
                    if (result != SMSSDK.RESULT_COMPLETE) {
                        ((Throwable) data).printStackTrace();
                        // Uses the activity's Handler field rather than the local EventHandler
                        // that has the same name.
                        AlertPasswordActivity.this.handler.sendEmptyMessage(WHAT_FINISH);
                        SnackbarUtils.showError(btnGetAuthCode, "发送验证码失败，稍后重试");
                    }
                    SMSSDK.unregisterEventHandler(this);
                }
            };
            SMSSDK.registerEventHandler(handler);
            SMSSDK.getVerificationCode("86", mobile);
            // The countdown restarts from 60 and its first tick is sent immediately, before the
            // SDK replies, so the button stays disabled while the request is pending.
            smsCodeTime = 60;
            this.handler.sendEmptyMessage(WHAT_REFRESH_TIME);
        }
    }

    /**
     * Returns true when the form cannot be submitted. The checks run in a fixed order: account,
     * password, confirmation, match, code. Only the first failing field gets an error and focus.
     * For example, a valid number with password "a1" and confirmation "a2" passes the first three
     * checks, fails the match check, and marks affirmPassword.
     */
    private boolean isEmpty() {
        boolean cancel = false;
        View focusView = null;
        if (TextUtils.isEmpty(account) || !TextUtils.isMobile(account.getText().toString())) {
            account.setError("请输入正确的手机号码");
            focusView = account;
            cancel = true;
        } else if (TextUtils.isEmpty(password)) {
            password.setError("请输入密码");
            focusView = password;
            cancel = true;
        } else if (TextUtils.isEmpty(affirmPassword)) {
            affirmPassword.setError("请确认密码");
            focusView = affirmPassword;
            cancel = true;
        } else if (!password.getText().toString().equals(affirmPassword.getText().toString())) {
            affirmPassword.setError("两次密码不一致");
            focusView = affirmPassword;
            cancel = true;
        } else if (TextUtils.isEmpty(etAuthCode)) {
            etAuthCode.setError("请输入验证码");
            focusView = etAuthCode;
            cancel = true;
        }
        if (cancel) {
            // There was an error; don't submit and focus the first
            // form field with an error.
            focusView.requestFocus();
        }
        return cancel;
    }

}
