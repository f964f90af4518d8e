/*
 * Lists the store's orders in Order.STATE_COMPLETE through the paging of OrderBaseFragment, adding
 * its own row adapter and a DeliverComment subscriber. Each row shows the order number, time since
 * getDelivered_at, fee, deliverer and address, with call buttons for the deliverer and the
 * receiver, a comment button, and a tap through to details. The comment button is disabled once
 * the order is marked as commented, and any DeliverComment event reloads the list from page 1.
 */
package boom.store.android.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import boom.store.android.R;
import boom.store.android.adapter.CommonAdapter;
import boom.store.android.adapter.CommonViewHolder;
import boom.store.android.base.BaseOnClickListener;
import boom.store.android.model.DeliverComment;
import boom.store.android.model.Order;
import boom.store.android.ui.activity.CommentActivity;
import boom.store.android.ui.activity.MainActivity;
import boom.store.android.ui.activity.OrderCompleteDetailsActivity;
import boom.store.android.utils.ActivityUtils;
import boom.store.android.utils.DateUtils;

import org.greenrobot.eventbus.Subscribe;

public class OrderCompleteFragment extends OrderBaseFragment {

    /**
     * The base constructor has already registered the new instance with EventBus.
     */
    public static OrderCompleteFragment newInstance() {
        return new OrderCompleteFragment();
    }

    @Override
    public CommonAdapter<Order> getAdapter() {
        // Built over the base class's orderList, so refilling that list and notifying the adapter
        // updates these rows.
        return new CommonAdapter<Order>(getActivity(), orderList, R.layout.item_order_complete) {
            @Override
            public void convert(CommonViewHolder holder, final Order order) {
                // Platform and platform number are joined with no separator.
                holder.setText(R.id.order_id, order.getPlatform() + order.getPlatform_num());
                String timeAgo =  DateUtils.toTimeAgo(getActivity(), order.getDelivered_at());
                holder.setText(R.id.time, timeAgo);
                holder.setText(R.id.freight, order.getDelivery_fee_amount() + "元");
                holder.setText(R.id.deliver_name, order.getDeliver_name());
                holder.setText(R.id.deliver_mobile, order.getDeliver_mobile());
                holder.setText(R.id.tv_giveAddress, order.getReceved_address());
                holder.setOnClickListener(R.id.btn_call_deliver, new BaseOnClickListener() {
                    @Override
                    public void doClick(View v) {
                            // The flag is read at click time, not when the row is built;
                            // ACTION_CALL places the call directly rather than opening the dialer.
                            if (MainActivity.CAN_CALL_PHONE) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:" + order.getDeliver_mobile());
                                intent.setData(data);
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
                                // Same as the deliverer button but dials the receiver's number.
                                Uri data = Uri.parse("tel:" + order.getReceved_mobile());
                                intent.setData(data);
                                startActivity(intent);
                            } else {
                                Toast.makeText(getActivity(), "您没有对系统开放拨打电话权限", Toast.LENGTH_SHORT).show();
                            }
                    }
                });

                Button btnComment = holder.getView(R.id.btn_comment);
                // Only a value of 1 counts as commented; any other value leaves the button
                // enabled. Both branches set text and enabled state, so the button reflects only
                // this order.
                if(order.getIs_comment() == 1){
                    btnComment.setText("已经评价");
                    btnComment.setEnabled(false);
                }else{
                    btnComment.setText("评价此单");
                    btnComment.setEnabled(true);
                }
                // The listener is attached in both cases; a disabled button does not deliver
                // clicks, so it only fires for uncommented orders.
                btnComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(CommentActivity.DATA_KEY, order);
                        ActivityUtils.startActivity(getActivity(), CommentActivity.class, bundle);
                    }
                });
                // Tapping elsewhere on the row opens the details screen with the whole order
                // passed as a serializable extra.
                holder.getConvertView().setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void doClick(View v) {

                            Bundle bundle = new Bundle();
                            bundle.putSerializable(OrderCompleteDetailsActivity.DATA_KEY, order);
                            ActivityUtils.startActivity(getActivity(), OrderCompleteDetailsActivity.class, bundle);

                    }
                });

            }
        };
    }


    @Override
    public int getOrderState() {
        return Order.STATE_COMPLETE;
    }

    /**
     * No state check here: any DeliverComment reloads this list through initData, showing the
     * progress bar and fetching page 1 again.
     */
    @Subscribe
    public void onEvent(DeliverComment comment) {
        initData();
    }
}
