/*
 * Looks up each required view of the OrderCompleteDetailsActivity layout by resource id and stores
 * it in the matching field of the target, then clears those fields again on unbind. bind walks the
 * ids in a fixed order and reuses one local View variable. findRequiredView fails on a missing id
 * and castView fails on a view of the wrong type, and each names the field using its description
 * string. bind must run after the layout is set, because the finder searches the source, and
 * unbind nulls exactly the fields that bind filled.
 */
package boom.store.android.ui.activity;

import android.view.View;

import boom.store.android.R;

import butterknife.ButterKnife;

/**
 * The bound on T lets this binder serve subclasses of the activity, since it only touches fields
 * declared on OrderCompleteDetailsActivity.
 */
public class OrderCompleteDetailsActivity$$ViewBinder<T extends OrderCompleteDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For an activity, source is normally the activity itself. A failed lookup throws, so fields
   * assigned before it keep their views and the remaining ones stay unset.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only feeds the error message, so it should keep naming the field if the
    // field is renamed.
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
    view = finder.findRequiredView(source, R.id.btn_call_deliver, "field 'btnCallDeliver'");
    target.btnCallDeliver = finder.castView(view, R.id.btn_call_deliver, "field 'btnCallDeliver'");
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'btnComment'");
    target.btnComment = finder.castView(view, R.id.btn_comment, "field 'btnComment'");
    view = finder.findRequiredView(source, R.id.btn_call_user, "field 'btnCallUser'");
    target.btnCallUser = finder.castView(view, R.id.btn_call_user, "field 'btnCallUser'");
    view = finder.findRequiredView(source, R.id.progress_bar_comment, "field 'progressBarComment'");
    target.progressBarComment = finder.castView(view, R.id.progress_bar_comment, "field 'progressBarComment'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.tv_comment_attitude, "field 'tvCommentAttitude'");
    target.tvCommentAttitude = finder.castView(view, R.id.tv_comment_attitude, "field 'tvCommentAttitude'");
    view = finder.findRequiredView(source, R.id.tv_comment_speed, "field 'tvCommentSpeed'");
    target.tvCommentSpeed = finder.castView(view, R.id.tv_comment_speed, "field 'tvCommentSpeed'");
    view = finder.findRequiredView(source, R.id.tv_comment_box, "field 'tvCommentBox'");
    target.tvCommentBox = finder.castView(view, R.id.tv_comment_box, "field 'tvCommentBox'");
    view = finder.findRequiredView(source, R.id.tv_comment_memo, "field 'tvCommentMemo'");
    target.tvCommentMemo = finder.castView(view, R.id.tv_comment_memo, "field 'tvCommentMemo'");
    // layoutComment and layoutButton are containers whose visibility the activity switches. A
    // missing id for them fails the whole bind, just as a missing text view does.
    view = finder.findRequiredView(source, R.id.layout_comment, "field 'layoutComment'");
    target.layoutComment = finder.castView(view, R.id.layout_comment, "field 'layoutComment'");
    view = finder.findRequiredView(source, R.id.layout_button, "field 'layoutButton'");
    target.layoutButton = finder.castView(view, R.id.layout_button, "field 'layoutButton'");
  }

  /**
   * Sets every field that bind assigned back to null, in the same order, so the target no longer
   * references views of its layout. Any field added to bind needs a matching line here.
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
    target.btnCallDeliver = null;
    target.btnComment = null;
    target.btnCallUser = null;
    target.progressBarComment = null;
    target.tvComment = null;
    target.tvCommentAttitude = null;
    target.tvCommentSpeed = null;
    target.tvCommentBox = null;
    target.tvCommentMemo = null;
    target.layoutComment = null;
    target.layoutButton = null;
  }
}
