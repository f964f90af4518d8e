/*
 * Binds the five text views of CashLogDetailsActivity by resource id: bind finds each required
 * view in the source, casts it to TextView and stores it on the target, and unbind sets all five
 * fields back to null.
 */
package boom.store.android.ui.activity;

import android.view.View;
import android.widget.TextView;

import boom.store.android.R;

import butterknife.ButterKnife;

public class CashLogDetailsActivity$$ViewBinder<T extends CashLogDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view with this id makes findRequiredView fail with an error that names the quoted
    // field.
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.tv_memo, "field 'tvMemo'");
    target.tvMemo = finder.castView(view, R.id.tv_memo, "field 'tvMemo'");
  }

  @Override public void unbind(T target) {
    target.tvAmount = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvBalance = null;
    target.tvMemo = null;
  }
}
