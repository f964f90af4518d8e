/*
 * Finds each required view of the OrderDeliveringDetailsActivity layout by id, casts it and stores
 * it in the matching target field, then nulls the same fields on unbind. Lookups run in a fixed
 * order. A missing id or a view of the wrong type fails the bind with a message naming the field
 * from its description string.
 */
package boom.store.android.ui.activity;

import android.view.View;

import boom.store.android.R;

import butterknife.ButterKnife;

public class OrderDeliveringDetailsActivity$$ViewBinder<T extends OrderDeliveringDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * No rating, comment-button or delivered-time views are bound here, so this layout does not need
   * to define them.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // The store_id view goes into the storeId field, and the activity later writes the delivery
    // number into it.
    view = finder.findRequiredView(source, R.id.store_id, "field 'storeId'");
    target.storeId = finder.castView(view, R.id.store_id, "field 'storeId'");
    view = finder.findRequiredView(source, R.id.tv_create_at, "field 'tvCreateAt'");
    target.tvCreateAt = finder.castView(view, R.id.tv_create_at, "field 'tvCreateAt'");
    view = finder.findRequiredView(source, R.id.tv_expect_at, "field 'tvExpectAt'");
    target.tvExpectAt = finder.castView(view, R.id.tv_expect_at, "field 'tvExpectAt'");
    view = finder.findRequiredView(source, R.id.tv_pick_up, "field 'tvPickUp'");
    target.tvPickUp = finder.castView(view, R.id.tv_pick_up, "field 'tvPickUp'");
    view = finder.findRequiredView(source, R.id.btn_call_deliver, "field 'btnCallDeliver'");
    target.btnCallDeliver = finder.castView(view, R.id.btn_call_deliver, "field 'btnCallDeliver'");
    view = finder.findRequiredView(source, R.id.btn_call_user, "field 'btnCallUser'");
    target.btnCallUser = finder.castView(view, R.id.btn_call_user, "field 'btnCallUser'");
  }

  /**
   * Clears each field that bind assigned, so the target no longer references views of its layout.
   * Any field added to bind needs a line here too.
   */
  @Override public void unbind(T target) {
    target.ivPhoto = null;
    target.deliverName = null;
    target.deliverMobile = null;
    target.tvGiveAddress = null;
    target.tvFreight = null;
    target.storeId = null;
    target.tvCreateAt = null;
    target.tvExpectAt = null;
    target.tvPickUp = null;
    target.btnCallDeliver = null;
    target.btnCallUser = null;
  }
}
