/*
 * Lets the user move the map under a fixed center pin and shows the reverse-geocoded address of
 * the camera center. The start point comes from the intent extras or from the position held in
 * MapUtils. Every camera stop starts a new asynchronous address lookup, whose result
 * onRegeocodeSearched writes into tvAddress. The complete action posts the center LatLng on
 * EventBus and closes the screen, and the MapView gets the activity lifecycle calls forwarded to
 * it.
 */
package boom.store.android.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import boom.store.android.R;
import boom.store.android.base.BaseActivity;
import boom.store.android.base.BaseOnClickListener;
import boom.store.android.custom.ContentViewId;
import boom.store.android.model.Store;
import boom.store.android.utils.MapUtils;

import butterknife.Bind;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import org.greenrobot.eventbus.EventBus;

/**
 * 图钉所在地图中心
 *
 */
@ContentViewId(R.layout.activity_center_map)
public class CenterMapActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
	
	/**
	 * Intent keys for the start longitude and latitude, read as doubles in initView.
	 */
	public static final String KEY_LOT = "CenterMapActivity.KEY_LOT";
	public static final String KEY_LAT = "CenterMapActivity.KEY_LAT";
	
	@Bind(R.id.mapView)
	MapView mapView;
	@Bind(R.id.tv_address)
	TextView tvAddress;
	@Bind(R.id.fab)
	ImageView fab;
	
	private AMap amap;
	private GeocodeSearch geocodeSearch;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The MapView receives onCreate before the map is taken from it and before initView moves
		// its camera.
		mapView.onCreate(savedInstanceState);
		amap = mapView.getMap();
		// Case 5 uses amap, so this call has to come after amap is set on the previous line.
		initView(5);
		
		// While the camera moves, the address line shows a release prompt; when the movement ends,
		// the new center is geocoded.
		amap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
			
			@Override
			public void onCameraChangeFinish(CameraPosition cameraPosition) {
				tvAddress.setText("正在地位...");
				setAddress();
				
			}
			
			@Override
			public void onCameraChange(CameraPosition cameraPosition) {
				tvAddress.setText("松开以确定");
			}
		});
		
		setTitle("地图标注");
		// An audited store hides the re-center button, and onCreateOptionsMenu also hides the
		// complete action, so the point can be viewed but not confirmed.
		if(Store.getCurrentStore().getState() == Store.STATE_AUDIT_COMPLETE) {
			fab.setVisibility(View.GONE);
		} else {
			fab.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	protected void initView(int flags) {
		switch (flags) {
		case 5:{
			double lot = getIntent().getDoubleExtra(KEY_LOT, MapUtils.current_lot);
            double lat = getIntent().getDoubleExtra(KEY_LAT, MapUtils.current_lat);
            // A zero in either coordinate counts as no position: with lot 116.4 and lat 0.0, the
            // map centers on MapUtils' current position.
            if(lot != 0.0 && lat != 0.0) {
                MapUtils.moveCenter(amap, lot, lat);
            } else {
                MapUtils.moveCenter(amap, MapUtils.current_lot, MapUtils.current_lat);
            }
            
            // setAddress needs geocodeSearch, so it is created and given its listener before the
            // first lookup.
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
            setAddress();
		}
			
			break;

		default:
			break;
		}
		
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// An audited store gets no menu items, so the complete action never appears.
		if(Store.getCurrentStore().getState() == Store.STATE_AUDIT_COMPLETE) {
			return true;
		}
		getMenuInflater().inflate(R.menu.menu_center_map, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handle = true;
		if(item.getItemId() == R.id.action_complete) {
			// The camera's current center, not the start point, is what gets posted.
			EventBus.getDefault().post(amap.getCameraPosition().target);
			finish();
		} else {
			handle = super.onOptionsItemSelected(item);
		}
		return handle;
	}

	private void setAddress() {
		LatLng centerLatLng = amap.getCameraPosition().target;
        LatLonPoint point = new LatLonPoint(centerLatLng.latitude, centerLatLng.longitude);
        // LatLonPoint takes latitude first; the query uses a 100-meter radius, and its result
        // arrives in onRegeocodeSearched.
        RegeocodeQuery query=new RegeocodeQuery(point, 100f, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
	}
	
	@Override
	protected void addViewListener() {
		fab.setOnClickListener(new BaseOnClickListener() {
			
			@Override
			public void doClick(View v) {
				// Moves back to the MapUtils position and looks up that address right away.
				MapUtils.moveCenter(amap, MapUtils.current_lot, MapUtils.current_lat);
				setAddress();
			}
		});
		
	}

	/**
	 * The lifecycle overrides forward each callback to the MapView, after the activity's own
	 * handling.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		Log.e("rCode", String.valueOf(rCode));
        // Code 1000 with a formatted address shows that address with a suffix; codes 1802 and 1100
        // show the network message, and any other code or missing address shows the not-recognized
        // text.
        if(rCode == 1000){
            if (result != null && result.getRegeocodeAddress() != null
                && result.getRegeocodeAddress().getFormatAddress() != null) {
                String address = result.getRegeocodeAddress().getFormatAddress();
                tvAddress.setText(address + "附近");
            } else {
                tvAddress.setText("未能识别");
            }
        } else if(rCode == 1802 || rCode == 1100){
            tvAddress.setText("网络连接超时，请检查网络链接");
        } else {
            tvAddress.setText("未能识别");
        }
	}

}
