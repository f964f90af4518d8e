/*
 * Generated binder that connects RegisterActivity's view fields to the inflated layout and
 * releases them again. bind looks up each of the eight views by resource id through the
 * ButterKnife Finder, then casts it to the field's declared type. unbind sets the same eight
 * fields to null, so the activity keeps no view references afterward. bind must run before any of
 * those fields is used.
 */
package boom.store.android.ui.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import boom.store.android.R;

import butterknife.ButterKnife;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails when the id is absent from source, and castView fails on a type
   * mismatch; the quoted field name is the text ButterKnife puts in that error. The local view is
   * reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = finder.castView(view, R.id.account, "field 'account'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.btn_getCode, "field 'btnGetCode'");
    target.btnGetCode = finder.castView(view, R.id.btn_getCode, "field 'btnGetCode'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view = finder.findRequiredView(source, R.id.data_form, "field 'dataForm'");
    target.dataForm = finder.castView(view, R.id.data_form, "field 'dataForm'");
    view = finder.findRequiredView(source, R.id.affirm_password, "field 'affirmPassword'");
    target.affirmPassword = finder.castView(view, R.id.affirm_password, "field 'affirmPassword'");
  }

  @Override public void unbind(T target) {
    target.progress = null;
    target.account = null;
    target.password = null;
    target.code = null;
    target.btnGetCode = null;
    target.btnRegister = null;
    target.dataForm = null;
    target.affirmPassword = null;
  }
}
