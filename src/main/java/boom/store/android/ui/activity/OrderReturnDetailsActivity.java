/*
 * Shows one returned order in detail: the delivery person, the address, the fee, the order number,
 * its timestamps, and the return type and description. A button phones the delivery person.
 * initView takes the Order passed in the starting Intent and copies its values into the bound
 * views. addViewListener attaches the call handler, which reads the same order field when clicked.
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
import boom.store.android.utils.LogUtils;
import boom.store.android.utils.ViewUtils;

import butterknife.Bind;

@ContentViewId(R.layout.activity_order_return_details)
public class OrderReturnDetailsActivity extends BaseActivity {
    /**
     * Key under which the starting Intent must carry a Serializable Order. initView reads it
     * straight away, so the extra is required.
     */
    public static final String DATA_KEY = "OrderReturnDetailsActivity";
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
    @Bind(R.id.order_id)
    TextView orderId;
    @Bind(R.id.tv_create_at)
    TextView tvCreateAt;
    @Bind(R.id.tv_expect_at)
    TextView tvExpectAt;
    @Bind(R.id.tv_pick_up)
    TextView tvPickUp;
    @Bind(R.id.tv_delivered_at)
    TextView tvDeliveredAt;
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_return_memo)
    TextView tvReturnMemo;
    @Bind(R.id.btn_call_deliver)
    Button btnCallDeliver;

    /**
     * Set in initView and read again by the call button when it is clicked.
     */
    private Order order;

    @Override
    protected void initView(int id) {
        order = (Order) getIntent().getSerializableExtra(DATA_KEY);
        LogUtils.e("详情图片", Urls.PHOTO_HOST + order.getOrder_photo());
        // The photo URL is Urls.PHOTO_HOST plus the order's photo path, joined by plain
        // concatenation; the same string is logged just before.
        ViewUtils.setImageUrl(Urls.PHOTO_HOST + order.getOrder_photo(), ivPhoto);
        deliverName.setText(order.getDeliver_name());
        deliverMobile.setText(order.getDeliver_mobile());
        tvGiveAddress.setText(order.getReceved_address());
        // The tip note is appended only for a positive tip, so a zero or negative tip shows the
        // fee alone. For example, a fee of 20 with a tip of 5 reads 20元(含小费：5元), while a tip of 0
        // gives just 20元, when both values print as whole numbers.
        String tip = "";
        if (order.getTip() > 0) {
            tip = "(含小费：" + order.getTip() + "元)";
        }
        tvFreight.setText(order.getDelivery_fee_amount() + "元" + tip);
        orderId.setText(order.getDelivery_number());
        tvCreateAt.setText(order.getCreated_at());
        tvExpectAt.setText(order.getExpected_at());
        tvPickUp.setText(order.getPick_up_at());
        tvDeliveredAt.setText(order.getDelivered_at());
        tvReturn.setText(order.getReturn_type());
        tvReturnMemo.setText(order.getReturn_description());
    }

    @Override
    protected void addViewListener() {
        btnCallDeliver.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // The call goes out only when MainActivity's static CAN_CALL_PHONE flag is set;
                // otherwise a short toast says phone-call permission has not been granted.
                // ACTION_CALL dials the number at once instead of opening the dialer.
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
    }

}
