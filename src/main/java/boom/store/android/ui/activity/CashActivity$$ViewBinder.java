/*
 * Implements ButterKnife's ViewBinder for CashActivity: bind fills its balance text and its two
 * row layouts from layout ids, and unbind clears them.
 */
package boom.store.android.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import boom.store.android.R;

import butterknife.ButterKnife;

public class CashActivity$$ViewBinder<T extends CashActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView raises an error naming the field when an id is missing from the layout;
   * castView then casts to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.rl_cash_extract, "field 'rlCashExtract'");
    target.rlCashExtract = finder.castView(view, R.id.rl_cash_extract, "field 'rlCashExtract'");
    view = finder.findRequiredView(source, R.id.rl_cash_details, "field 'rlCashDetails'");
    target.rlCashDetails = finder.castView(view, R.id.rl_cash_details, "field 'rlCashDetails'");
  }

  /**
   * Nulling the fields keeps the activity from holding its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvAmount = null;
    target.rlCashExtract = null;
    target.rlCashDetails = null;
  }
}
