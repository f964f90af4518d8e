/*
 * Lists the store's orders in Order.STATE_DELIVERING through OrderBaseFragment's paging, one row
 * per order with order number, time since getPick_up_at, fee, deliverer and address. Each row has
 * a single call button for the deliverer, and tapping the row opens the delivering details screen
 * with that order.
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
import boom.store.android.ui.activity.OrderDeliveringDetailsActivity;
import boom.store.android.utils.ActivityUtils;
import boom.store.android.utils.DateUtils;

public class OrderDeliveringFragment extends OrderBaseFragment {

    public static OrderDeliveringFragment newInstance() {
        return new OrderDeliveringFragment();
    }

    @Override
    public CommonAdapter<Order> getAdapter() {
        // Built over the shared orderList, so reloads done by the base class show here once it
        // notifies the adapter.
        return new CommonAdapter<Order>(getActivity(), orderList, R.layout.item_order_delivering) {
            @Override
            public void convert(CommonViewHolder holder, final Order order) {
                holder.setText(R.id.order_id, order.getPlatform() + order.getPlatform_num());
                // Age is measured from pickup time rather than delivery or creation time.
                String timeAgo =  DateUtils.toTimeAgo(getActivity(), order.getPick_up_at());
                holder.setText(R.id.time, timeAgo);
                holder.setText(R.id.freight, order.getDelivery_fee_amount()+"元");
                holder.setText(R.id.deliver_name, order.getDeliver_name());
                holder.setText(R.id.deliver_mobile, order.getDeliver_mobile());
                holder.setText(R.id.tv_giveAddress, order.getReceved_address());
                // Rows in this state always hide the completion mark.
                holder.setVisible(R.id.iv_complete, false);
                holder.setOnClickListener(R.id.btn_call_deliver, new BaseOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // Calls the deliverer directly when the app-wide flag allows it; otherwise
                        // only a short toast appears and nothing is dialed.
                        if (MainActivity.CAN_CALL_PHONE) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:"+order.getDeliver_mobile());
                            intent.setData(data);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "您没有对系统开放拨打电话权限", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                // The whole Order is passed as a serializable extra under the details screen's
                // key.
                holder.getConvertView().setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(OrderDeliveringDetailsActivity.DATA_KEY, order);
                        ActivityUtils.startActivity(getActivity(), OrderDeliveringDetailsActivity.class, bundle);
                    }
                });

            }
        };
    }

    /**
     * Sent as the state filter of every request and matched against the state of incoming
     * OrderRefreshEvents.
     */
    @Override
    public int getOrderState() {
        return Order.STATE_DELIVERING;
    }


}
