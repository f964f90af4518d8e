/*
 * Shows a pending order: the delivery person, address, fee with any tip, delivery number, and
 * creation and expected times. Two buttons phone the delivery person or the recipient. initView
 * reads the Order from the starting Intent into the shared order field and fills the views.
 * addViewListener sets two click handlers that read that field at click time to build a tel: URI.
 */
package boom.store.android.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import boom.store.android.R;
import boom.store.android.base.BaseActivity;
import boom.store.android.base.BaseOnClickListener;
import boom.store.android.custom.ContentViewId;
import boom.store.android.model.Order;

import butterknife.Bind;

@ContentViewId(R.layout.activity_order_wait_details)
public class OrderWaitDetailsActivity extends BaseActivity {
    /**
     * Key for the Serializable Order extra. It is required, because initView reads the order
     * straight away.
     */
    public static final String DATA_KEY = "OrderWaitDetailsActivity.DATA_KEY";
    @Bind(R.id.deliver_name)
    TextView deliverName;
    @Bind(R.id.deliver_mobile)
    TextView deliverMobile;
    @Bind(R.id.tv_giveAddress)
    TextView tvGiveAddress;
    @Bind(R.id.tv_freight)
    TextView tvFreight;
    @Bind(R.id.store_id)
    TextView storeId;
    @Bind(R.id.tv_create_at)
    TextView tvCreateAt;
    @Bind(R.id.tv_expect_at)
    TextView tvExpectAt;
    @Bind(R.id.btn_call_deliver)
    Button btnCallDeliver;
    @Bind(R.id.btn_call_user)
    Button btnCallUser;

    private Order order;

    @Override
    protected void initView(int id) {
        order = (Order) getIntent().getSerializableExtra(DATA_KEY);
        deliverName.setText(order.getDeliver_name());
        deliverMobile.setText(order.getDeliver_mobile());
        tvGiveAddress.setText(order.getReceved_address());
        String tip = "";
        // Only a positive tip adds the note. For example, a fee of 15 with a tip of 3 gives
        // 15元(含小费：3元), and a tip of 0 gives 15元, when both print as whole numbers.
        if (order.getTip() > 0) {
            tip = "(含小费：" + order.getTip() + "元)";
        }
        tvFreight.setText(order.getDelivery_fee_amount() + "元" + tip);
        // The field named storeId shows the order's delivery number.
        storeId.setText(order.getDelivery_number());
        tvCreateAt.setText(order.getCreated_at());
        tvExpectAt.setText(order.getExpected_at());
    }

    @Override
    protected void addViewListener() {
        btnCallDeliver.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both buttons share this guard: with MainActivity.CAN_CALL_PHONE false, nothing
                // is dialed and a toast reports the missing phone permission. ACTION_CALL dials
                // directly rather than opening the dialer.
                if (MainActivity.CAN_CALL_PHONE) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + order.getDeliver_mobile()));
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "您没有对系统开放拨打电话权限",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnCallUser.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                if (MainActivity.CAN_CALL_PHONE) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    // The recipient's number comes from getReceved_mobile, whereas the other
                    // button dials the delivery person's mobile.
                    intent.setData(Uri.parse("tel:" + order.getReceved_mobile()));
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "您没有对系统开放拨打电话权限",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
