/*
 * Shows a finished delivery order passed in by intent: its photo, courier, address, fee and
 * timestamps, plus the customer's rating of the courier. initView reads the Order from the intent
 * extras into the order field and fills the views from it. When the order is marked as rated,
 * initView calls getComment, which asks the server for the rating and switches the comment area
 * between loading, shown and message states. addViewListener wires two call buttons that dial a
 * number taken from order, and a comment button that opens CommentActivity with the same order.
 * These handlers depend on order having been set by initView first.
 */
package boom.store.android.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import boom.store.android.R;
import boom.store.android.api.ApiCallback;
import boom.store.android.api.ApiClient;
import boom.store.android.api.Urls;
import boom.store.android.base.BaseActivity;
import boom.store.android.base.BaseOnClickListener;
import boom.store.android.custom.ContentViewId;
import boom.store.android.event.Event;
import boom.store.android.model.DeliverComment;
import boom.store.android.model.Order;
import boom.store.android.model.Result;
import boom.store.android.utils.ActivityUtils;
import boom.store.android.utils.LogUtils;
import boom.store.android.utils.ViewUtils;

import butterknife.Bind;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 订单完成详情页面
 */

@ContentViewId(R.layout.activity_order_complete)
public class OrderCompleteDetailsActivity extends BaseActivity {

    /**
     * Callers must put a Serializable Order under this intent extra key before starting the
     * activity, and initView reads it back with getSerializableExtra.
     */
    public static final String DATA_KEY = "OrderCompleteDetailsActivity.DATA_KEY";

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

    @Bind(R.id.btn_call_deliver)
    Button btnCallDeliver;

    @Bind(R.id.btn_comment)
    Button btnComment;

    @Bind(R.id.btn_call_user)
    Button btnCallUser;

    @Bind(R.id.progress_bar_comment)
    ProgressBar progressBarComment;

    @Bind(R.id.tv_comment)
    TextView tvComment;

    @Bind(R.id.tv_comment_attitude)
    TextView tvCommentAttitude;

    @Bind(R.id.tv_comment_speed)
    TextView tvCommentSpeed;

    @Bind(R.id.tv_comment_box)
    TextView tvCommentBox;

    @Bind(R.id.tv_comment_memo)
    TextView tvCommentMemo;

    @Bind(R.id.layout_comment)
    LinearLayout layoutComment;

    @Bind(R.id.layout_button)
    LinearLayout layoutButton;

    /**
     * Set once in initView and then read by every click handler, and by getComment for the courier
     * and order ids.
     */
    private Order order;

    @Override
    protected void initView(int flags) {
        this.order = (Order) getIntent().getSerializableExtra(DATA_KEY);
        LogUtils.e("详情图片", Urls.BASE_URL + order.getOrder_photo());
        // The image URL is Urls.BASE_URL followed by the order's photo path, and the same string
        // is logged on the line above.
        ViewUtils.setImageUrl(Urls.BASE_URL + order.getOrder_photo(), ivPhoto);
        deliverName.setText(order.getDeliver_name());
        deliverMobile.setText(order.getDeliver_mobile());
        tvGiveAddress.setText(order.getReceved_address());
        // The tip suffix is added only for a positive tip. For example, a fee printing as 8 with a
        // tip printing as 2 gives 8元(含小费：2元), and a zero tip gives just 8元.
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
        // An is_comment value of 1 means already rated, so the comment button is hidden and the
        // rating is fetched. Any other value shows the button and the placeholder 尚未评价 (not yet
        // rated), with the comment area and spinner hidden.
        if (order.getIs_comment() == 1) { // 1：已评价
            btnComment.setVisibility(View.GONE);
            getComment();
        } else {
            btnComment.setVisibility(View.VISIBLE);
            tvComment.setText("尚未评价");
            progressBarComment.setVisibility(View.GONE);
            layoutComment.setVisibility(View.GONE);
        }
    }

    @Override
    protected void addViewListener() {

        btnCallDeliver.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // MainActivity.CAN_CALL_PHONE is a static flag read at click time. When it is
                // false, no intent is sent and a toast says the phone-call permission has not been
                // granted.
                if (MainActivity.CAN_CALL_PHONE) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    // ACTION_CALL places the call directly rather than opening the dialer, so it
                    // needs the call permission that the flag stands for. This button dials the
                    // courier's mobile.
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
                    // Same flow as the courier button, but it dials the receiving customer's
                    // mobile from getReceved_mobile.
                    intent.setData(Uri.parse("tel:" + order.getReceved_mobile()));
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "您没有对系统开放拨打电话权限", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //评论
        btnComment.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // When invoked, this callback fills the rating fields from the DeliverComment it
                // receives and hides the comment button, status text and spinner. That leaves the
                // screen in the same shown state a successful getComment produces.
                new Event<DeliverComment>() {
                    @Override
                    public void callback(DeliverComment deliverComment) {
                        layoutComment.setVisibility(View.VISIBLE);
                        tvComment.setText("");
                        tvComment.setVisibility(View.GONE);
                        progressBarComment.setVisibility(View.GONE);
                        btnComment.setVisibility(View.GONE);
                        tvCommentAttitude.setText(deliverComment.getService_attitude_str());
                        tvCommentSpeed.setText(deliverComment.getDelivery_speed_str());
                        tvCommentBox.setText(deliverComment.getDelivery_box_str());
                        tvCommentMemo.setText(deliverComment.getMemo());
                    }
                };
                // The order is passed under the key that CommentActivity reads.
                Bundle bundle = new Bundle();
                bundle.putSerializable(CommentActivity.DATA_KEY, order);
                ActivityUtils.startActivity(getActivity(), CommentActivity.class, bundle);
            }
        });

    }


    //获取评价
    private void getComment() {

        // Puts the comment area into its loading state before the request is queued: the rating
        // layout is hidden, and 正在获取评价 (fetching rating) and the spinner are shown.
        layoutComment.setVisibility(View.GONE);
        tvComment.setText("正在获取评价");
        tvComment.setVisibility(View.VISIBLE);
        progressBarComment.setVisibility(View.VISIBLE);

        // The rating is looked up by courier id and order id. enqueue runs the request
        // asynchronously and reports through success, error or failure, and each of these hides
        // the spinner.
        Call<Result<DeliverComment>> call = ApiClient.getApi().getOrderComment(order.getFk_deliver_id(), order.getId());
        call.enqueue(new ApiCallback<Result<DeliverComment>>() {
            @Override
            public void success(Call<Result<DeliverComment>> call, Response<Result<DeliverComment>> response, Result<DeliverComment> result) {
                // A result that is not marked successful is treated as having no rating, so it
                // shows 暂无评价 instead of the rating layout.
                if (result.isSuccess()) {
                    layoutComment.setVisibility(View.VISIBLE);
                    tvComment.setText("");
                    tvComment.setVisibility(View.GONE);
                    progressBarComment.setVisibility(View.GONE);

                    DeliverComment deliverComment = result.getBody();
                    tvCommentAttitude.setText(deliverComment.getService_attitude_str());
                    tvCommentSpeed.setText(deliverComment.getDelivery_speed_str());
                    tvCommentBox.setText(deliverComment.getDelivery_box_str());
                    tvCommentMemo.setText(deliverComment.getMemo());

                } else {
                    layoutComment.setVisibility(View.GONE);
                    tvComment.setText("暂无评价");
                    tvComment.setVisibility(View.VISIBLE);
                    progressBarComment.setVisibility(View.GONE);
                }
            }

            // error receives the response and shows a server-error message, while failure receives
            // the thrown cause and shows a network-error message. Both hide the rating layout.
            @Override
            public void error(Call<Result<DeliverComment>> call, Response<Result<DeliverComment>> response) {
                layoutComment.setVisibility(View.GONE);
                tvComment.setText("服务器错误，获取评价失败");
                tvComment.setVisibility(View.VISIBLE);
                progressBarComment.setVisibility(View.GONE);
            }

            @Override
            public void failure(Call<Result<DeliverComment>> call, Throwable t) {
                layoutComment.setVisibility(View.GONE);
                tvComment.setText("网络错误，获取评价失败");
                tvComment.setVisibility(View.VISIBLE);
                progressBarComment.setVisibility(View.GONE);
            }

        });
    }
}
