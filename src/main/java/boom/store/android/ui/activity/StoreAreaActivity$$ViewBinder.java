/*
 * Generated binder for StoreAreaActivity: bind finds each of its six view fields by resource id
 * through the ButterKnife Finder and casts it to the field's type, and unbind sets the same six
 * fields back to null.
 */
package boom.store.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import boom.store.android.R;

import butterknife.ButterKnife;

public class StoreAreaActivity$$ViewBinder<T extends StoreAreaActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order; a missing id or a wrong view type stops binding with an error
   * naming the quoted field, leaving every later field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.rl_area, "field 'rlArea'");
    target.rlArea = finder.castView(view, R.id.rl_area, "field 'rlArea'");
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.tv_map, "field 'tvMap'");
    target.tvMap = finder.castView(view, R.id.tv_map, "field 'tvMap'");
    view = finder.findRequiredView(source, R.id.rl_map, "field 'rlMap'");
    target.rlMap = finder.castView(view, R.id.rl_map, "field 'rlMap'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
  }

  /**
   * Clearing the fields drops the activity's references to the view tree; they must not be used
   * again until the next bind.
   */
  @Override public void unbind(T target) {
    target.tvArea = null;
    target.rlArea = null;
    target.editText = null;
    target.tvMap = null;
    target.rlMap = null;
    target.btnSubmit = null;
  }
}
