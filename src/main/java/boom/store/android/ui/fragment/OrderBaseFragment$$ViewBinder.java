/*
 * Copies the five views the order list screen uses out of an inflated layout into the target
 * fragment's fields, casting each to that field's type; unbind sets the same five fields back to
 * null. The fragment relies on that null: its request callbacks and event handler test listView to
 * tell whether a view is still bound.
 */
package boom.store.android.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import boom.store.android.R;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class OrderBaseFragment$$ViewBinder<T extends boom.store.android.ui.fragment.OrderBaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout, so a layout missing any of these
    // ids fails at bind time.
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh'");
    target.btnRefresh = finder.castView(view, R.id.btn_refresh, "field 'btnRefresh'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    target.layoutEmpty = finder.castView(view, R.id.layout_empty, "field 'layoutEmpty'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.progress = null;
    target.tvEmpty = null;
    target.btnRefresh = null;
    target.layoutEmpty = null;
    target.listView = null;
  }
}
