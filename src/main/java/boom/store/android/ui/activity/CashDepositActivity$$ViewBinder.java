/*
 * Implements ButterKnife's ViewBinder for CashDepositActivity: bind assigns the amount field, the
 * Alipay and WeChat checkboxes and their rows, and the deposit button from layout ids, and unbind
 * clears all six.
 */
package boom.store.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import boom.store.android.R;

import butterknife.ButterKnife;

public class CashDepositActivity$$ViewBinder<T extends CashDepositActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must be present in the inflated layout, or findRequiredView fails with a message
   * naming the field; castView converts the view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_amount, "field 'etAmount'");
    target.etAmount = finder.castView(view, R.id.et_amount, "field 'etAmount'");
    view = finder.findRequiredView(source, R.id.cb_alipay, "field 'cbAlipay'");
    target.cbAlipay = finder.castView(view, R.id.cb_alipay, "field 'cbAlipay'");
    view = finder.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay'");
    target.llAlipay = finder.castView(view, R.id.ll_alipay, "field 'llAlipay'");
    view = finder.findRequiredView(source, R.id.cb_wechat, "field 'cbWechat'");
    target.cbWechat = finder.castView(view, R.id.cb_wechat, "field 'cbWechat'");
    view = finder.findRequiredView(source, R.id.ll_wechat, "field 'llWechat'");
    target.llWechat = finder.castView(view, R.id.ll_wechat, "field 'llWechat'");
    view = finder.findRequiredView(source, R.id.btn_deposit, "field 'btnDeposit'");
    target.btnDeposit = finder.castView(view, R.id.btn_deposit, "field 'btnDeposit'");
  }

  /**
   * Clearing every bound field releases the views once the activity unbinds.
   */
  @Override public void unbind(T target) {
    target.etAmount = null;
    target.cbAlipay = null;
    target.llAlipay = null;
    target.cbWechat = null;
    target.llWechat = null;
    target.btnDeposit = null;
  }
}
