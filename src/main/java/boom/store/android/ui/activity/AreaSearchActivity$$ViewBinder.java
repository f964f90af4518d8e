/*
 * Binds the four views that AreaSearchActivity marks with @Bind. bind finds each id in source
 * through the finder and casts it into the matching field of target. unbind clears the same four
 * fields, so bind has to run before the activity uses them.
 */
package boom.store.android.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import boom.store.android.R;

import butterknife.ButterKnife;

public class AreaSearchActivity$$ViewBinder<T extends AreaSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, any access to these fields that dereferences them throws a
    // NullPointerException until bind runs again.
    target.ivLeft = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.listView = null;
  }
}
