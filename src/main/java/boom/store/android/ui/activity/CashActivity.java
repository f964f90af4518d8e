/*
 * Shows the current store's account balance and opens CashDepositActivity or CashDetailsActivity
 * from two rows. initView registers the screen on the default EventBus and onDestroy unregisters
 * it. While it is registered, each CashDepositEvent rereads the balance from
 * Store.getCurrentStore(), so the text tracks changes made on other screens.
 */
package boom.store.android.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import boom.store.android.R;
import boom.store.android.base.BaseActivity;
import boom.store.android.base.BaseOnClickListener;
import boom.store.android.custom.ContentViewId;
import boom.store.android.event.CashDepositEvent;
import boom.store.android.model.Store;
import boom.store.android.utils.ActivityUtils;

import butterknife.Bind;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@ContentViewId(R.layout.activity_cash)
public class CashActivity extends BaseActivity{
    @Bind(R.id.tv_amount)
    TextView tvAmount;//余额
    @Bind(R.id.rl_cash_extract)
    RelativeLayout rlCashExtract;//提现Layout
    @Bind(R.id.rl_cash_details)
    RelativeLayout rlCashDetails;//明细Layout

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(int flags) {
        // This registration is paired with the unregister in onDestroy, so events stop reaching
        // the screen once it is destroyed.
        EventBus.getDefault().register(this);
        Store store = Store.getCurrentStore();
        // Assumes a current store is set; the balance is shown in Java's default string form for
        // its type.
        tvAmount.setText(String.valueOf(store.getAccount_balance()));
    }

    @Override
    protected void addViewListener() {
        rlCashExtract.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                ActivityUtils.startActivity(getActivity(),CashDepositActivity.class);
            }
        });
        rlCashDetails.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                ActivityUtils.startActivity(getActivity(),CashDetailsActivity.class);
            }
        });
    }

    /**
     * With the default POSTING thread mode this runs on the thread that posted the event, so
     * setText works only when the event is posted from the main thread.
     */
    @Subscribe
    public void onEvent(CashDepositEvent event){//更改余额
        Store store = Store.getCurrentStore();
        tvAmount.setText(String.valueOf(store.getAccount_balance()));
    }
}
