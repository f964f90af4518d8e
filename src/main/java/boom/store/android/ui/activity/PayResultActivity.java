/*
 * Shows the outcome of a top-up payment after refreshing the current store from the server.
 * initData requests the store by the current store's mobile number, and the reply decides the
 * icon, message and colour shown. Only when that request succeeds does the outcome string passed
 * in the Intent choose between success and failure. Only the success case saves the refreshed
 * store locally and posts a CashDepositEvent.
 */
package boom.store.android.ui.activity;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import boom.store.android.R;
import boom.store.android.api.ApiCallback;
import boom.store.android.api.ApiClient;
import boom.store.android.base.BaseActivity;
import boom.store.android.custom.ContentViewId;
import boom.store.android.event.CashDepositEvent;
import boom.store.android.model.Result;
import boom.store.android.model.Store;
import boom.store.android.utils.RealmUtils;

import butterknife.Bind;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

@ContentViewId(R.layout.activity_pay_result)
public class PayResultActivity extends BaseActivity {

    /**
     * Extra key for a string outcome: exactly "success" counts as a successful top-up, and any
     * other string counts as a failure.
     */
    public static final String DATA_KEY = "PayResultActivity.DATA_KEY";

    @Bind(R.id.iv)
    ImageView iv;

    @Bind(R.id.tv)
    TextView tv;

    @Override
    protected void initData() {
        // Store.getCurrentStore() must return a store here, since its mobile is read before the
        // call is built.
        Call<Result<Store>> call = ApiClient.getApi().getStoreByMobile(
                Store.getCurrentStore().getMobile());
        call.enqueue(new ApiCallback<Result<Store>>() {
            @Override
            public void success(Call<Result<Store>> call,
                                Response<Result<Store>> response, Result<Store> result) {
                if (result.isSuccess()) {
                    if (getIntent().getStringExtra(DATA_KEY).equals("success")) {//充值成功
                        iv.setImageResource(R.drawable.pay_result_success);
                        tv.setText("充值成功");
                        tv.setTextColor(Color.parseColor("#1afa29"));
                        // The store returned by the server is saved through RealmUtils before
                        // CashDepositEvent is posted on the default EventBus, so the save call has
                        // finished when the event goes out.
                        RealmUtils.save(result.getBody(), true);
                        CashDepositEvent event = new CashDepositEvent();
                        EventBus.getDefault().post(event);
                    } else {//充值失败
                        iv.setImageResource(R.drawable.pay_result_fail);
                        tv.setText("充值失败");
                        tv.setTextColor(Color.parseColor("#c24333"));
                    }
                } else {
                    // A server-side failure shows its message with the fail icon, whatever the
                    // Intent said about the payment.
                    iv.setImageResource(R.drawable.pay_result_fail);
                    tv.setText(result.getMsg());
                    tv.setTextColor(Color.parseColor("#c24333"));
                }
            }

            @Override
            public void error(Call<Result<Store>> call,
                              Response<Result<Store>> response) {
                // A non-success HTTP reply shows its status code; for example, a 500 reply becomes
                // 错误码500.
                iv.setImageResource(R.drawable.pay_result_fail);
                tv.setText("错误码" + response.code());
                tv.setTextColor(Color.parseColor("#c24333"));
            }

            @Override
            public void failure(Call<Result<Store>> call, Throwable t) {
                // A network or parsing failure shows the Throwable's message as the text, with the
                // fail icon.
                iv.setImageResource(R.drawable.pay_result_fail);
                tv.setText(t.getMessage());
                tv.setTextColor(Color.parseColor("#c24333"));
            }
        });
    }
}
