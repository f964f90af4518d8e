/*
 * Wires LoginActivity's view fields to the views of its layout and releases them again. bind looks
 * up each of the seven views by resource id through the ButterKnife finder, which requires the
 * view to exist. It casts each view to the field's declared widget type and stores it on the
 * target. unbind sets the same seven fields back to null. The quoted field name passed with each
 * id is the text the finder uses to describe that field when a lookup or cast fails.
 */
package boom.store.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import boom.store.android.R;

import butterknife.ButterKnife;

public class LoginActivity$$ViewBinder<T extends boom.store.android.ui.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is a scratch holder reused for every lookup, and each result is overwritten by the next
    // once it has been cast into its field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_alertPassword, "field 'btnAlertPassword'");
    target.btnAlertPassword = (TextView) finder.castView(view, R.id.btn_alertPassword, "field 'btnAlertPassword'");
    view = (View) finder.findRequiredView(source, R.id.login_progress, "field 'loginProgress'");
    target.loginProgress = (ProgressBar) finder.castView(view, R.id.login_progress, "field 'loginProgress'");
    view = (View) finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = (EditText) finder.castView(view, R.id.account, "field 'account'");
    view = (View) finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = (EditText) finder.castView(view, R.id.password, "field 'password'");
    view = (View) finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = (Button) finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view = (View) finder.findRequiredView(source, R.id.login_form, "field 'loginForm'");
    target.loginForm = (ScrollView) finder.castView(view, R.id.login_form, "field 'loginForm'");
    view = (View) finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister'");
    target.tvRegister = (TextView) finder.castView(view, R.id.tv_register, "field 'tvRegister'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views, so any listener or
    // callback that reads them after this sees null.
    target.btnAlertPassword = null;
    target.loginProgress = null;
    target.account = null;
    target.password = null;
    target.btnLogin = null;
    target.loginForm = null;
    target.tvRegister = null;
  }
}
