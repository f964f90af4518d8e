/*
 * Login screen that sends the entered account and an md5 hash of the password to the login API. On
 * success it stores the returned store and the credentials and opens the main screen. initView
 * reads optional tip and mobile extras, posts a dismissible tip and pre-fills the account.
 * addViewListener wires the buttons, the keyboard action and a shared text watcher that keeps the
 * login button enabled only while isEnabled holds. attemptLogin and showProgress share the form
 * and the spinner, and every path that does not log in switches the spinner back off. The activity
 * stays registered on the default EventBus from initView until onDestroy to receive
 * ChangePasswordEvent.
 */
package boom.store.android.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import boom.store.android.R;
import boom.store.android.api.ApiCallback;
import boom.store.android.api.ApiClient;
import boom.store.android.application.AppConfig;
import boom.store.android.base.BaseActivity;
import boom.store.android.custom.ContentViewId;
import boom.store.android.event.CreateTipMessageEvent;
import boom.store.android.event.TipMessageEventBus;
import boom.store.android.model.ChangePasswordEvent;
import boom.store.android.model.Result;
import boom.store.android.model.Store;
import boom.store.android.utils.ActivityUtils;
import boom.store.android.utils.RealmUtils;
import boom.store.android.utils.SnackbarUtils;

import butterknife.Bind;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 登录界面
 */
@ContentViewId(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    @Bind(R.id.btn_alertPassword)
    TextView btnAlertPassword;
    @Bind(R.id.login_progress)
    ProgressBar loginProgress;
    @Bind(R.id.account)
    EditText account;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.login_form)
    ScrollView loginForm;
    @Bind(R.id.tv_register)
    TextView tvRegister;

    /**
     * Intent extra keys read in initView: the mobile number to pre-fill into the account field,
     * and a tip message to show on arrival.
     */
    public static final String DATA_KEY_MOBILE = "data_key_mobile";
    public static final String DATA_KEY_TIP = "data_key_tip";

    /**
     * Registration happens here and is undone in onDestroy, so events reach the activity only
     * while it exists; without the unregister the default bus would keep referencing, and
     * delivering to, a destroyed activity.
     */
    @Override
    protected void initView(int resId) {

        //注册事件订阅
        EventBus.getDefault().register(this);

        String tip = getIntent().getStringExtra(DATA_KEY_TIP);
        String mobile = getIntent().getStringExtra(DATA_KEY_MOBILE);

        if (!TextUtils.isEmpty(tip)) {

            // The tip's id is the hashCode of its text, so the same tip text always produces the
            // same id; no data is set on this event.
            CreateTipMessageEvent tipMessageEvent = new CreateTipMessageEvent<>(tip.hashCode());
            tipMessageEvent.setAction("关闭");
            tipMessageEvent.setMessage(tip);
            // Tapping the action only hides the tip view; nothing else is undone.
            tipMessageEvent.setOnActionClickListener(new CreateTipMessageEvent.OnActionClickListener() {
                @Override
                public void onClick(View tipMsgView, TextView actionView, Object data) {
                    tipMsgView.setVisibility(View.GONE);
                }
            });

            // getClass() is used, so a subclass would target its own class rather than
            // LoginActivity.
            tipMessageEvent.setSpecifiedActivity(getClass());

            TipMessageEventBus.getInstance().post(tipMessageEvent);
        }

        if (!TextUtils.isEmpty(mobile)) {
            // selectAll marks the pre-filled number so that typing replaces it instead of
            // appending to it.
            account.setText(mobile);
            account.selectAll();
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }

        // Sets the initial button state, since the text watcher added in addViewListener reacts
        // only to later edits.
        btnLogin.setEnabled(isEnabled());
    }

    /**
     * True only when the account text passes the mobile-number check and the password field is not
     * empty, both judged by the app's own TextUtils helper rather than android.text.TextUtils.
     */
    private boolean isEnabled() {
        return  boom.store.android.utils.TextUtils.isMobile(account.getText().toString()) &&!boom.store.android.utils.TextUtils.isEmpty(password);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ChangePasswordEvent e) {
        // Finishes whichever activity the event carries, not this one.
        e.getActivity().finish();//关闭修改密码界面
    }

    @Override
    protected void addViewListener() {

        btnAlertPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(getActivity(),AlertPasswordActivity.class);
            }
        });
        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Accepts either the R.id.login action id or IME_NULL, which is what the Enter key
                // reports; returning true consumes the event so that no default action runs.
                if (id == R.id.login || id == EditorInfo.IME_NULL) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });
        //登录按钮点击
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });

        // One watcher serves both fields. Only afterTextChanged does work, re-evaluating isEnabled
        // after each edit to either field.
        TextWatcher textWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btnLogin.setEnabled(isEnabled());
            }
        };

        account.addTextChangedListener(textWatcher);
        password.addTextChangedListener(textWatcher);


        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(getActivity(),RegisterActivity.class);
            }
        });
    }

    /**
     * 尝试登录，并跳转
     */
    private void attemptLogin() {
        // The spinner is shown before the request is queued; each callback below that does not log
        // in turns it back off.
        showProgress(true);

        // The typed password is never sent: the md5 helper's hash is sent, and the same hash is
        // stored after a successful login. Retrofit's enqueue runs the call asynchronously.
        Call<Result<Store>> call = ApiClient.getApi().login(account.getText().toString(), boom.store.android.utils.TextUtils.md5(password.getText().toString()));
        call.enqueue(new ApiCallback<Result<Store>>() {
            @Override
            public void success(Call<Result<Store>> call, Response<Result<Store>> response, Result<Store> result) {


                // isSuccess is a flag inside the returned result; a false flag still arrives in
                // success and is reported with the server's getMsg text.
                if (result.isSuccess()) {

                    // An account in STATE_ERROR is refused here even though the server accepted
                    // the login. Nothing is saved; instead an error tip keyed by the store's id is
                    // posted to this screen.
                    if(result.getBody().getState() == Store.STATE_ERROR){
                        CreateTipMessageEvent<Store> tipMessageEvent = new CreateTipMessageEvent<>(result.getBody().getId());
                        tipMessageEvent.setMessage("您的账号状态异常，请联系管理员");
                        tipMessageEvent.setAction("关闭");
                        tipMessageEvent.setData(result.getData());
                        tipMessageEvent.setSpecifiedActivity(LoginActivity.class);
                        tipMessageEvent.setType(CreateTipMessageEvent.Type.TYPE_ERROR);
                        tipMessageEvent.setOnActionClickListener(new CreateTipMessageEvent.OnActionClickListener() {
                            @Override
                            public void onClick(View tipMsgView, TextView actionView, Object data) {
                                tipMsgView.setVisibility(View.GONE);
                            }
                        });
                        TipMessageEventBus.getInstance().post(tipMessageEvent);
                        showProgress(false);
                        return;

                    }else{
                        // Persists the returned store through RealmUtils, then saves the account
                        // text and the password hash in AppConfig before opening MainActivity. The
                        // spinner is left showing on this path.
                        RealmUtils.save(result.getBody(), true);
                        AppConfig.putString("user_account", account.getText().toString());
                        AppConfig.putString("user_password", boom.store.android.utils.TextUtils.md5(password.getText().toString()));
                        ActivityUtils.startActivity(getActivity(), MainActivity.class, true);
                    }
                } else {
                    SnackbarUtils.showError(btnLogin, result.getMsg());
                    showProgress(false);
                }
            }

            @Override
            public void error(Call<Result<Store>> call, Response<Result<Store>> response) {
                showProgress(false);
                SnackbarUtils.showError(btnLogin, "错误码：" + response.code());
            }

            @Override
            public void failure(Call<Result<Store>> call, Throwable t) {
                // No response arrived at all; the stack trace is printed and a generic network
                // message is shown.
                showProgress(false);
                t.printStackTrace();
                SnackbarUtils.showFailure(btnLogin, "网络链接错误，请检查网络");
            }
        });
    }


    /**
     * Shows the progress UI and hides the login form.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showProgress(final boolean show) {

        // The keyboard is hidden only when the spinner is being shown, using the account field's
        // window token.
        if (show) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(account.getWindowToken(), 0);
        }


        // On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
        // for very easy animations. If available, use these APIs to fade-in
        // the progress spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // Both fades use the system's short animation duration, so the form and the spinner
            // cross-fade together.
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Visibility is set at once and again when each fade ends. With show true the form is
            // already GONE, so its fade-out is not seen, while the spinner is made VISIBLE first
            // so that its fade-in can be seen.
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
}
