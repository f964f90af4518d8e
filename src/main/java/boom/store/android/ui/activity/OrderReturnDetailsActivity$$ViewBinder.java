/*
 * Binds the thirteen views of the order-return details screen onto the fields of an
 * OrderReturnDetailsActivity, and clears them again. bind looks up each view by its resource id in
 * the given source and casts it to the field's type. unbind sets the same fields back to null, so
 * the two methods must stay in step whenever a field is added or removed.
 */
package boom.store.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import boom.store.android.R;

import butterknife.ButterKnife;

/**
 * The binder writes the activity's fields directly, so those fields cannot be private. The bound
 * type may be the activity itself or a subclass of it.
 */
public class OrderReturnDetailsActivity$$ViewBinder<T extends boom.store.android.ui.activity.OrderReturnDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, naming the field from the
    // quoted string. castView likewise reports a view of the wrong type, so a layout mismatch
    // fails here at bind time instead of surfacing later as a null field.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.deliver_name, "field 'deliverName'");
    target.deliverName = finder.castView(view, R.id.deliver_name, "field 'deliverName'");
    view = finder.findRequiredView(source, R.id.deliver_mobile, "field 'deliverMobile'");
    target.deliverMobile = finder.castView(view, R.id.deliver_mobile, "field 'deliverMobile'");
    view = finder.findRequiredView(source, R.id.tv_giveAddress, "field 'tvGiveAddress'");
    target.tvGiveAddress = finder.castView(view, R.id.tv_giveAddress, "field 'tvGiveAddress'");
    view = finder.findRequiredView(source, R.id.tv_freight, "field 'tvFreight'");
    target.tvFreight = finder.castView(view, R.id.tv_freight, "field 'tvFreight'");
    view = finder.findRequiredView(source, R.id.order_id, "field 'orderId'");
    target.orderId = finder.castView(view, R.id.order_id, "field 'orderId'");
    view = finder.findRequiredView(source, R.id.tv_create_at, "field 'tvCreateAt'");
    target.tvCreateAt = finder.castView(view, R.id.tv_create_at, "field 'tvCreateAt'");
    view = finder.findRequiredView(source, R.id.tv_expect_at, "field 'tvExpectAt'");
    target.tvExpectAt = finder.castView(view, R.id.tv_expect_at, "field 'tvExpectAt'");
    view = finder.findRequiredView(source, R.id.tv_pick_up, "field 'tvPickUp'");
    target.tvPickUp = finder.castView(view, R.id.tv_pick_up, "field 'tvPickUp'");
    view = finder.findRequiredView(source, R.id.tv_delivered_at, "field 'tvDeliveredAt'");
    target.tvDeliveredAt = finder.castView(view, R.id.tv_delivered_at, "field 'tvDeliveredAt'");
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    view = finder.findRequiredView(source, R.id.tv_return_memo, "field 'tvReturnMemo'");
    target.tvReturnMemo = finder.castView(view, R.id.tv_return_memo, "field 'tvReturnMemo'");
    // The button is bound like the text views; its click handling is attached by the activity, not
    // here.
    view = finder.findRequiredView(source, R.id.btn_call_deliver, "field 'btnCallDeliver'");
    target.btnCallDeliver = finder.castView(view, R.id.btn_call_deliver, "field 'btnCallDeliver'");
  }

  /**
   * Nulling every field drops the activity's references to its views. After this runs, any use of
   * these fields throws a NullPointerException, so it belongs where the views are no longer
   * needed.
   */
  @Override public void unbind(T target) {
    target.ivPhoto = null;
    target.deliverName = null;
    target.deliverMobile = null;
    target.tvGiveAddress = null;
    target.tvFreight = null;
    target.orderId = null;
    target.tvCreateAt = null;
    target.tvExpectAt = null;
    target.tvPickUp = null;
    target.tvDeliveredAt = null;
    target.tvReturn = null;
    target.tvReturnMemo = null;
    target.btnCallDeliver = null;
  }
}
