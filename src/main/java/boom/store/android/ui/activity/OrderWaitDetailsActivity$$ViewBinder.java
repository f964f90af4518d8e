/*
 * Binds the nine views of the waiting-order details screen onto an OrderWaitDetailsActivity and
 * releases them. bind finds each view by resource id in the source and casts it to its field's
 * type. It fails, naming the quoted field, if the layout lacks the id or the type differs. unbind
 * nulls the same nine fields, so both lists must change together.
 */
package boom.store.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import boom.store.android.R;

import butterknife.ButterKnife;

/**
 * Writes the activity's fields directly, so they cannot be private; the bound type may be the
 * activity or a subclass.
 */
public class OrderWaitDetailsActivity$$ViewBinder<T extends boom.store.android.ui.activity.OrderWaitDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.deliver_name, "field 'deliverName'");
    target.deliverName = finder.castView(view, R.id.deliver_name, "field 'deliverName'");
    view = finder.findRequiredView(source, R.id.deliver_mobile, "field 'deliverMobile'");
    target.deliverMobile = finder.castView(view, R.id.deliver_mobile, "field 'deliverMobile'");
    view = finder.findRequiredView(source, R.id.tv_giveAddress, "field 'tvGiveAddress'");
    target.tvGiveAddress = finder.castView(view, R.id.tv_giveAddress, "field 'tvGiveAddress'");
    view = finder.findRequiredView(source, R.id.tv_freight, "field 'tvFreight'");
    target.tvFreight = finder.castView(view, R.id.tv_freight, "field 'tvFreight'");
    // The view with id store_id fills the storeId field; the activity puts the order's delivery
    // number into it.
    view = finder.findRequiredView(source, R.id.store_id, "field 'storeId'");
    target.storeId = finder.castView(view, R.id.store_id, "field 'storeId'");
    view = finder.findRequiredView(source, R.id.tv_create_at, "field 'tvCreateAt'");
    target.tvCreateAt = finder.castView(view, R.id.tv_create_at, "field 'tvCreateAt'");
    view = finder.findRequiredView(source, R.id.tv_expect_at, "field 'tvExpectAt'");
    target.tvExpectAt = finder.castView(view, R.id.tv_expect_at, "field 'tvExpectAt'");
    view = finder.findRequiredView(source, R.id.btn_call_deliver, "field 'btnCallDeliver'");
    target.btnCallDeliver = finder.castView(view, R.id.btn_call_deliver, "field 'btnCallDeliver'");
    view = finder.findRequiredView(source, R.id.btn_call_user, "field 'btnCallUser'");
    target.btnCallUser = finder.castView(view, R.id.btn_call_user, "field 'btnCallUser'");
  }

  /**
   * After this runs, any use of the bound fields throws a NullPointerException, so it belongs
   * where the views are done with.
   */
  @Override public void unbind(T target) {
    target.deliverName = null;
    target.deliverMobile = null;
    target.tvGiveAddress = null;
    target.tvFreight = null;
    target.storeId = null;
    target.tvCreateAt = null;
    target.tvExpectAt = null;
    target.btnCallDeliver = null;
    target.btnCallUser = null;
  }
}
