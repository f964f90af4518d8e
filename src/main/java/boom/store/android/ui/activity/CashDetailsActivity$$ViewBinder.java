/*
 * Binds the three views of CashDetailsActivity by resource id: bind looks up each required view in
 * the source, casts it to the field's type and stores it on the target, and unbind clears those
 * fields again.
 */
package boom.store.android.ui.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import boom.store.android.R;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CashDetailsActivity$$ViewBinder<T extends CashDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    target.layoutEmpty = finder.castView(view, R.id.layout_empty, "field 'layoutEmpty'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.progress = null;
    target.layoutEmpty = null;
  }
}
