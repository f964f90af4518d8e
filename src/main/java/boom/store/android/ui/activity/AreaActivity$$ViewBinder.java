/*
 * Connects the area screen's views to AreaActivity's fields and releases them. bind finds each of
 * the five views by id in the source, casts it to the field's type and assigns it, using the
 * quoted field name in the finder's error when a view is missing. unbind sets those five fields
 * back to null.
 */
package boom.store.android.ui.activity;

import android.view.View;

import boom.store.android.R;

import butterknife.ButterKnife;

public class AreaActivity$$ViewBinder<T extends boom.store.android.ui.activity.AreaActivity>
        implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  /**
   * Keep this list in step with bind, so no view reference outlives the screen.
   */
  @Override public void unbind(T target) {
    target.ivLeft = null;
    target.etSearch = null;
    target.mapView = null;
    target.listView = null;
    target.tvEmpty = null;
  }
}
