/*
 * Supplies the waiting-state page of the order list. The base fragment gets Order.STATE_WAIT and
 * an adapter that binds each Order in the inherited orderList to an item_order_wait row. Each row
 * shows the order number, relative creation time, delivery fee and the deliverer and receiver
 * details. It has two call buttons gated by MainActivity.CAN_CALL_PHONE, and tapping the row opens
 * OrderWaitDetailsActivity with that order.
 */
package boom.store.android.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import boom.store.android.R;
import boom.store.android.adapter.CommonAdapter;
import boom.store.android.adapter.CommonViewHolder;
import boom.store.android.base.BaseOnClickListener;
import boom.store.android.model.Order;
import boom.store.android.ui.activity.MainActivity;
import boom.store.android.ui.activity.OrderWaitDetailsActivity;
import boom.store.android.utils.ActivityUtils;
import boom.store.android.utils.DateUtils;

public class OrderWaitFragment extends OrderBaseFragment {

    public static OrderWaitFragment newInstance() {
        return new OrderWaitFragment();
    }

    @Override
    public int getOrderState() {
        return Order.STATE_WAIT;
    }

    @Override
    public CommonAdapter<Order> getAdapter() {
        return new CommonAdapter<Order>(getActivity(), orderList, R.layout.item_order_wait) {
            @Override
            public void convert(CommonViewHolder holder, final Order order) {
                // The displayed order number is the platform string followed directly by
                // platform_num, with no separator between them.
                holder.setText(R.id.order_id, order.getPlatform() + order.getPlatform_num());
                // Creation time is shown as a relative time-ago string produced by DateUtils
                // rather than as a date.
                String time = DateUtils.toTimeAgo(getActivity(), order.getCreated_at());
                holder.setText(R.id.time, time);
                holder.setText(R.id.freight, order.getDelivery_fee_amount() + "元");
                holder.setText(R.id.deliver_name, order.getDeliver_name());
                holder.setText(R.id.deliver_mobile, order.getDeliver_mobile());
                holder.setText(R.id.tv_giveAddress, order.getReceved_address());
                // The completed mark is hidden for every order bound on this waiting page.
                holder.setVisible(R.id.iv_complete, false);
                // Listeners are set anew in each convert call, so each one captures the Order
                // being bound now. The call is placed only while MainActivity.CAN_CALL_PHONE is
                // set; otherwise a short toast says phone-call permission has not been granted to
                // the app.
                holder.setOnClickListener(R.id.btn_call_deliver, new BaseOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        if (MainActivity.CAN_CALL_PHONE) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            // ACTION_CALL places the call straight away to the tel: URI built from
                            // the deliverer's mobile, rather than only opening the dialer.
                            intent.setData(Uri.parse("tel:" + order.getDeliver_mobile()));
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "您没有对系统开放拨打电话权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                holder.setOnClickListener(R.id.btn_call_user, new BaseOnClickListener() {
                    @Override
                    public void doClick(View v) {

                        if (MainActivity.CAN_CALL_PHONE) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            // Same flow as the deliverer button, but it dials the receiver's
                            // mobile number.
                            intent.setData(Uri.parse("tel:" + order.getReceved_mobile()));
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "您没有对系统开放拨打电话权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Tapping the row outside the buttons opens the details screen, with the whole
                // Order passed as a Serializable under OrderWaitDetailsActivity.DATA_KEY.
                holder.getConvertView().setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(OrderWaitDetailsActivity.DATA_KEY, order);
                        ActivityUtils.startActivity(getActivity(), OrderWaitDetailsActivity.class, bundle);
                    }
                });
            }
        };
    }

}
