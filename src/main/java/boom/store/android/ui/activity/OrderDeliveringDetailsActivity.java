/*
 * Shows an order that is still being delivered. initView reads the Order from the intent into the
 * order field and fills the photo, courier, address, fee, number and time views. addViewListener
 * wires two buttons that dial either the courier or the customer. The click handlers read order,
 * so they depend on initView having stored it.
 */
package boom.store.android.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import boom.store.android.R;
import boom.store.android.api.Urls;
import boom.store.android.base.BaseActivity;
import boom.store.android.base.BaseOnClickListener;
import boom.store.android.custom.ContentViewId;
import boom.store.android.model.Order;
import boom.store.android.utils.ViewUtils;

import butterknife.Bind;

@ContentViewId(R.layout.activity_order_delivering_details)
public class OrderDeliveringDetailsActivity extends BaseActivity {

    /**
     * Callers must put a Serializable Order under this key, and initView casts it back.
     */
    public static final String DATA_KEY = "OrderDeliveringDetailsActivity.DATA_KEY";

    @Bind(R.id.iv_photo)
    ImageView ivPhoto;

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

    @Bind(R.id.tv_pick_up)
    TextView tvPickUp;

    @Bind(R.id.btn_call_deliver)
    Button btnCallDeliver;

    @Bind(R.id.btn_call_user)
    Button btnCallUser;

    private Order order;

    @Override
    protected void initView(int flags) {
        this.order = (Order) getIntent().getSerializableExtra(DATA_KEY);
        ViewUtils.setImageUrl(Urls.BASE_URL + order.getOrder_photo(), ivPhoto);
        deliverName.setText(order.getDeliver_name());
        deliverMobile.setText(order.getDeliver_mobile());
        tvGiveAddress.setText(order.getReceved_address());
        // The tip is appended only when it is positive. A fee printing as 5 with a tip printing as
        // 1 gives 5元(含小费：1元), and a zero tip gives just 5元.
        String tip = "";
        if (order.getTip() > 0) {
            tip = "(含小费：" + order.getTip() + "元)";
        }
        tvFreight.setText(order.getDelivery_fee_amount() + "元" + tip);
        // The delivery number is shown in the storeId view. Unlike the completed-order screen, no
        // delivered time or rating is set.
        storeId.setText(order.getDelivery_number());
        tvCreateAt.setText(order.getCreated_at());
        tvExpectAt.setText(order.getExpected_at());
        tvPickUp.setText(order.getPick_up_at());
    }

    @Override
    protected void addViewListener() {
        btnCallDeliver.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // When the static MainActivity.CAN_CALL_PHONE flag is false, a toast about the
                // missing call permission is shown instead of starting ACTION_CALL, which places
                // the call directly.
                if (MainActivity.CAN_CALL_PHONE) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + order.getDeliver_mobile()));
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "您没有对系统开放拨打电话权限", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnCallUser.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                if (MainActivity.CAN_CALL_PHONE) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    // Dials the receiving customer's mobile from the order, not the courier's.
                    intent.setData(Uri.parse("tel:" + order.getReceved_mobile()));
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "您没有对系统开放拨打电话权限", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
