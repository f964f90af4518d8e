/*
 * Finds the image view with id iv and the text view with id tv in the source and casts them into
 * the PayResultActivity fields of the same names; unbind sets both back to null.
 */
package boom.store.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import boom.store.android.R;

import butterknife.ButterKnife;

public class PayResultActivity$$ViewBinder<T extends boom.store.android.ui.activity.PayResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
  }

  @Override public void unbind(T target) {
    target.iv = null;
    target.tv = null;
  }
}
