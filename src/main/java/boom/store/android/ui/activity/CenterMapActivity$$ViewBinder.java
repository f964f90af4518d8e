/*
 * Binds the map view, the address text and the re-center image of CenterMapActivity by resource
 * id, casting each to its field type; unbind clears all three fields.
 */
package boom.store.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import boom.store.android.R;

import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;

public class CenterMapActivity$$ViewBinder<T extends CenterMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
  }

  @Override public void unbind(T target) {
    target.mapView = null;
    target.tvAddress = null;
    target.fab = null;
  }
}
