/*
 * Binds OrderActivity's tab strip and view pager fields by resource id through the finder, casting
 * each view to its declared type. unbind clears both fields so that the activity stops referencing
 * those views.
 */
package boom.store.android.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import boom.store.android.R;
import boom.store.android.ui.widget.SlidingTabLayout;

import butterknife.ButterKnife;

public class OrderActivity$$ViewBinder<T extends boom.store.android.ui.activity.OrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup before the cast into its field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.stl_layout, "field 'stlLayout'");
    target.stlLayout = (SlidingTabLayout) finder.castView(view, R.id.stl_layout, "field 'stlLayout'");
    view = (View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.stlLayout = null;
    target.viewPager = null;
  }
}
