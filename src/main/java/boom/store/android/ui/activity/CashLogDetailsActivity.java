/*
 * Shows one balance log entry, which CashDetailsActivity passes in the intent under DATA_KEY.
 * initView reads the entry back and fills five text views, and the sign of the changed balance
 * picks both the color and the type label.
 */
package boom.store.android.ui.activity;

import android.widget.TextView;

import boom.store.android.R;
import boom.store.android.base.BaseActivity;
import boom.store.android.custom.ContentViewId;
import boom.store.android.model.StoreBalanceLog;

import butterknife.Bind;

@ContentViewId(R.layout.activity_cash_log_details)
public class CashLogDetailsActivity extends BaseActivity {

	/**
	 * The key under which CashDetailsActivity puts the serialized entry into the intent.
	 */
	public static final String DATA_KEY = "CashLogDetailsActivity.DATA_KEY";

    @Bind(R.id.tv_amount)
    TextView tvAmount;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.tv_memo)
    TextView tvMemo;

    
	@Override
	protected void initView(int flags) {
		// The extra has to be present; without it, log is null and the calls below fail.
		StoreBalanceLog log = (StoreBalanceLog) getIntent().getSerializableExtra(DATA_KEY);
		
		int color = getResources().getColor(log.getChanged_balance() > 0d ? R.color.greenFont : R.color.blackFont_first);
		tvAmount.setTextColor(color);
		// Unlike the list row, the amount here gets no "+" prefix, so 12.5 is shown as "12.5".
		tvAmount.setText(String.valueOf(log.getChanged_balance()));
		// A positive change gets the top-up label; zero and negative changes get the spending
		// label.
		tvType.setText(log.getChanged_balance() > 0d ? "充值" : "支出");
		tvTime.setText(log.getCreated_at());
		tvBalance.setText(String.valueOf(log.getNew_balance()));
		tvMemo.setText(log.getChanged_memo());
		
	}

}
