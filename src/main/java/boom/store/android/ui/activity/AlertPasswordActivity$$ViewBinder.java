/*
 * Connects the password screen's layout views to the eight fields of AlertPasswordActivity and
 * later releases them. bind assigns them, and unbind sets the same eight fields back to null so
 * the activity no longer holds its views.
 */
package boom.store.android.ui.activity;

import android.view.View;

import boom.store.android.R;

import butterknife.ButterKnife;

public class AlertPasswordActivity$$ViewBinder<T extends boom.store.android.ui.activity.AlertPasswordActivity>
        implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * For each field, the view is looked up by id in the source through the finder and then cast to
   * the field's type. The same id is used for both calls, and the quoted field name appears in the
   * finder's error if the view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_alert, "field 'btnAlert'");
    target.btnAlert = finder.castView(view, R.id.btn_alert, "field 'btnAlert'");
    view = finder.findRequiredView(source, R.id.login_progress, "field 'loginProgress'");
    target.loginProgress = finder.castView(view, R.id.login_progress, "field 'loginProgress'");
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = finder.castView(view, R.id.account, "field 'account'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.affirm_password, "field 'affirmPassword'");
    target.affirmPassword = finder.castView(view, R.id.affirm_password, "field 'affirmPassword'");
    view = finder.findRequiredView(source, R.id.et_authCode, "field 'etAuthCode'");
    target.etAuthCode = finder.castView(view, R.id.et_authCode, "field 'etAuthCode'");
    view = finder.findRequiredView(source, R.id.tv_getAuthCode, "field 'btnGetAuthCode'");
    target.btnGetAuthCode = finder.castView(view, R.id.tv_getAuthCode, "field 'btnGetAuthCode'");
    view = finder.findRequiredView(source, R.id.login_form, "field 'loginForm'");
    target.loginForm = finder.castView(view, R.id.login_form, "field 'loginForm'");
  }

  /**
   * Clears exactly the fields that bind sets. A field added to bind needs a matching line here, or
   * it keeps its view after unbinding.
   */
  @Override public void unbind(T target) {
    target.btnAlert = null;
    target.loginProgress = null;
    target.account = null;
    target.password = null;
    target.affirmPassword = null;
    target.etAuthCode = null;
    target.btnGetAuthCode = null;
    target.loginForm = null;
  }
}
