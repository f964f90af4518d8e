/*
 * Binds the two list views of the area picker to the target activity's fields by resource id; bind
 * fails on a missing id, and unbind clears both fields.
 */
package boom.store.android.ui.activity;

import android.view.View;

import boom.store.android.R;

import butterknife.ButterKnife;

public class StoreSelectAreaActivity$$ViewBinder<T extends StoreSelectAreaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView1, "field 'listView1'");
    target.listView1 = finder.castView(view, R.id.listView1, "field 'listView1'");
    view = finder.findRequiredView(source, R.id.listView2, "field 'listView2'");
    target.listView2 = finder.castView(view, R.id.listView2, "field 'listView2'");
  }

  /**
   * Drops both list references after unbinding.
   */
  @Override public void unbind(T target) {
    target.listView1 = null;
    target.listView2 = null;
  }
}
