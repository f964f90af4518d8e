/*
 * Splash screen that holds for at least GUIDE_TIME while it logs in with the stored credentials,
 * then opens either the main screen or the login screen. login checks the saved account and
 * schedules WHAT_FIRST when none is stored; otherwise it starts a network login and schedules
 * WHAT_SUCCESS. The login callbacks wrap the outcome in a LoginResultEvent posted on EventBus,
 * which onEvent receives. The answered and timeUp flags let whichever comes last, the login answer
 * or the timer, trigger the navigation in the handler. The handler finishes the activity after
 * every message except the early return taken while the answer is still pending.
 */
package boom.store.android.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import boom.store.android.R;
import boom.store.android.api.ApiCallback;
import boom.store.android.api.ApiClient;
import boom.store.android.model.LoginResultEvent;
import boom.store.android.model.Result;
import boom.store.android.model.Store;
import boom.store.android.utils.ActivityUtils;
import boom.store.android.utils.PreferenceUtils;
import boom.store.android.utils.RealmUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

//引导界面
public class GuideActivity extends Activity {
    /**
     * Minimum splash duration in milliseconds.
     */
    private static final long GUIDE_TIME = 3000;
    /**
     * Message codes handled by the handler below.
     */
    private static final int WHAT_FAILURE = 1;
    private static final int WHAT_ERROR = 2;
    private static final int WHAT_SUCCESS = 3;
    private static final int WHAT_FIRST = 4;
    private static final int WHAT_ABNORMAL = 5;

    private long startTime;
    /**
     * Holds the last login event that was not a success, so null at navigation time means the
     * login succeeded.
     */
    private LoginResultEvent event;
    // Whether the login has answered, and whether the splash time ran out before it did.
    private boolean answered;
    private boolean timeUp;


    @Subscribe
    public void onEvent(LoginResultEvent event) {
        // Result 1 means the store was saved and the credentials stored; codes 2 to 5 carry a
        // message that is shown on the login screen.
        if (event.getResult() != 1) {
            this.event = event;
        }
        answered = true;
        // If the timer already fired and returned early, navigation happens now; for example, with
        // an answer at 5 s the 3 s timer sets timeUp, and this line then sends WHAT_SUCCESS. With
        // an answer at 1 s, timeUp is still false and the 3 s timer navigates instead.
        if (timeUp) {
            handler.sendEmptyMessage(WHAT_SUCCESS);
        }
    }

    /**
     * Created while the activity is constructed, so it handles messages on that thread's looper,
     * which is where the activity's screens are opened.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Bundle bundle = new Bundle();
            switch (what) {
                case WHAT_FAILURE:
                case WHAT_ERROR:
                    // These codes need msg.obj to be set, since its text becomes the login
                    // screen's tip.
                    bundle.putString(LoginActivity.DATA_KEY_TIP, msg.obj.toString());
                    ActivityUtils.startActivity(GuideActivity.this, LoginActivity.class, bundle);
                    break;
                case WHAT_SUCCESS:
                    // With no answer yet, the next screen waits for it.
                    if (!answered) {
                        timeUp = true;
                        return;
                    }
                    //成功
                    if (event == null) {
                        ActivityUtils.startActivity(GuideActivity.this, MainActivity.class);
                    } else {
                        Toast.makeText(GuideActivity.this, "登录有误，请重新登录", Toast.LENGTH_SHORT).show();
                        // Prefills the login screen with the current store's mobile number next to
                        // the error message.
                        bundle.putString(LoginActivity.DATA_KEY_MOBILE, Store.getCurrentStore().getMobile());
                        bundle.putString(LoginActivity.DATA_KEY_TIP, event.getMessage());
                        ActivityUtils.startActivity(GuideActivity.this, LoginActivity.class, bundle);
                    }
                    break;
                case WHAT_FIRST:
                    //第一次没有账号密码
                    ActivityUtils.startActivity(GuideActivity.this, LoginActivity.class);
                    break;
                case WHAT_ABNORMAL:
                    //异常，跳到登录界面
                    bundle.putString(LoginActivity.DATA_KEY_TIP, msg.obj.toString());
                    ActivityUtils.startActivity(GuideActivity.this, LoginActivity.class);
                    break;
                default:
                    break;

            }
            // Finishing removes the splash so going back from the next screen does not return to
            // it.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Registering before login ensures the LoginResultEvent posted by the callbacks has a
        // subscriber.
        EventBus.getDefault().register(this);
        login();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops a late login answer from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        // Left before the splash ended: no next screen is opened.
        handler.removeCallbacksAndMessages(null);
    }

    private void login() {
        String mobile = PreferenceUtils.getString("user_account", "user_account");//手机号
        String password = PreferenceUtils.getString("user_password", "user_password");//密码
        // Each preference is read with its own key as the fallback, so getting that fallback back
        // counts as no saved credentials.
        if (mobile.equals("user_account") || password.equals("user_password")) {
            handler.sendEmptyMessageDelayed(WHAT_FIRST, GUIDE_TIME);
        } else {
            startTime = System.currentTimeMillis();
            Call<Result<Store>> call = ApiClient.getApi().login(mobile, password);
            final Message message = new Message();
            call.enqueue(new ApiCallback<Result<Store>>() {
                @Override
                public void success(Call<Result<Store>> call, Response<Result<Store>> response, Result<Store> result) {
                    LoginResultEvent event = new LoginResultEvent();
                    if (result.isSuccess()) {
                        // A successful call for a store in STATE_ERROR still counts as a failed
                        // login, with result 2.
                        if (result.getBody().getState() == Store.STATE_ERROR) {
                            event.setResult(2);
                            event.setMessage("您的账号状态异常，请联系管理员");
                        } else {
                            // Only a fully successful login saves the store to Realm and rewrites
                            // the stored credentials.
                            RealmUtils.save(result.getBody(), true);
                            PreferenceUtils.putString("user_account", mobile);
                            PreferenceUtils.putString("user_password", password);
                            event.setResult(1);
                        }
                    } else {
                        // Codes by outcome: 5 is an API refusal with the server's message, 4 is an
                        // error response, and 3 is a request that failed outright.
                        event.setResult(5);
                        event.setMessage(result.getMsg());
                    }
                    EventBus.getDefault().post(event);
                }

                @Override
                public void error(Call<Result<Store>> call, Response<Result<Store>> response) {
                    LoginResultEvent event = new LoginResultEvent();
                    event.setResult(4);
                    event.setMessage("网络异常，请检查您的网络");
                    EventBus.getDefault().post(event);
                }

                @Override
                public void failure(Call<Result<Store>> call, Throwable t) {
                    LoginResultEvent event = new LoginResultEvent();
                    event.setResult(3);
                    event.setMessage("网络异常，请检查您的网络");
                    EventBus.getDefault().post(event);
                }
            });
            // The timer is scheduled whatever the login speed, so the splash always lasts at least
            // GUIDE_TIME.
            handler.sendEmptyMessageDelayed(WHAT_SUCCESS, GUIDE_TIME);
        }

    }
}
