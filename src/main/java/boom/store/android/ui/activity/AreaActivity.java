/*
 * Lets the user pick a place near the map centre. Whenever the camera stops moving, a POI search
 * within 1000 of the new centre fills a list. Tapping an entry posts an AreaEvent and closes the
 * screen. onCreate connects the map and the search: the camera listener uses poiSearch, which is
 * assigned later in onCreate. setListView builds the adapter on the first result and refreshes it
 * on later ones. The search field opens AreaSearchActivity with the current camera position, and
 * the lifecycle overrides forward each call to the MapView.
 */
package boom.store.android.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import boom.store.android.R;
import boom.store.android.adapter.CommonAdapter;
import boom.store.android.adapter.CommonViewHolder;
import boom.store.android.application.AppConfig;
import boom.store.android.base.BaseActivity;
import boom.store.android.custom.ContentViewId;
import boom.store.android.event.AreaEvent;
import boom.store.android.utils.ActivityUtils;
import boom.store.android.utils.MapUtils;

import butterknife.Bind;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ContentViewId(R.layout.activity_area)
public class AreaActivity extends BaseActivity {

    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.et_search)
    TextView etSearch;
    @Bind(R.id.mapView)
    MapView mapView;

    /**
     * Taken from mapView in onCreate, and used by the camera listener, the list rows and the
     * search click.
     */
    private AMap amap;
    private PoiSearch poiSearch;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Shared with the adapter. The search callback clears and refills this list in place, so the
     * adapter always sees the same list object.
     */
    private List<PoiItem> poiItemList = new LinkedList<>();
    private CommonAdapter<PoiItem> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView receives onCreate with the saved state before getMap is called. The
        // lifecycle methods below forward their calls in the same way.
        mapView.onCreate(savedInstanceState);
        amap = mapView.getMap();
        amap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Re-runs the POI query around the settled camera target with radius 1000 after
                // each pan or zoom. It reads poiSearch, which onCreate assigns further down.
                PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(new LatLonPoint(cameraPosition.target.latitude,
                        cameraPosition.target.longitude), 1000);
                poiSearch.setBound(searchBound);
                poiSearch.searchPOIAsyn();
            }
        });

        // Centres the map on the position stored in MapUtils. Longitude comes before latitude
        // here, as in the row click below.
        MapUtils.moveCenter(amap, MapUtils.current_lot, MapUtils.current_lat);

        // The query uses an empty keyword and type, with the city stored in AppConfig or 南昌 when
        // none is stored. The bound set on each camera change narrows it to the area.
        PoiSearch.Query poiSearchQuery = new PoiSearch.Query("", "", AppConfig.getString("current_city", "南昌"));
        poiSearch = new PoiSearch(this, poiSearchQuery);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                poiItemList.clear();
                // Only code 1000 fills the list. Any other code leaves the list cleared, so
                // setListView hides it.
                if (i == 1000) {
                    ArrayList<PoiItem> poiItems = poiResult.getPois();
                    poiItemList.addAll(poiItems);
                }
                setListView();
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
    }

    @Override
    protected void addViewListener() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The current camera position is passed to AreaSearchActivity as a Parcelable
                // under that activity's DATA_KEY.
                bundle.putParcelable(AreaSearchActivity.DATA_KEY, amap.getCameraPosition());
                ActivityUtils.startActivity(getActivity(), AreaSearchActivity.class, bundle);
            }
        });
    }

    private void setListView() {
        // The adapter is created once, on the first search result; later results only refresh it.
        if (adapter == null) {
            adapter = new CommonAdapter<PoiItem>(this, poiItemList, R.layout.item_area) {
                @Override
                public void convert(CommonViewHolder holder, final PoiItem item) {
                    String address = item.getCityName() + item.getSnippet();
                    holder.setText(R.id.tv_poi, item.getTitle());
                    holder.setText(R.id.tv_address, address);
                    final LatLonPoint point = item.getLatLonPoint();
                    LatLng center = amap.getCameraPosition().target;
                    // Doubles are compared exactly, so the centre icon appears only for a POI
                    // whose coordinates equal the camera target exactly.
                    if (point.getLongitude() == center.longitude &&
                            point.getLatitude() == center.latitude) {
                        holder.setImageResource(R.id.iv_location, R.drawable.location_center);
                    } else {
                        holder.setImageResource(R.id.iv_location, R.drawable.location_tip);
                    }
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tap recentres the map, posts the POI's title, snippet and point in
                            // an AreaEvent for subscribers, then closes this screen.
                            MapUtils.moveCenter(amap, point.getLongitude(), point.getLatitude());

                            AreaEvent event = new AreaEvent();
                            event.setAddress(item.getSnippet());
                            event.setTitle(item.getTitle());
                            event.setPoint(point);
                            EventBus.getDefault().post(event);
                            finish();
                        }
                    });
                }
            };
            listView.setAdapter(adapter);
        } else {
            adapter.setmDatas(poiItemList);
            adapter.notifyDataSetChanged();
        }
        // An empty result hides the list; any results make it visible again.
        if (poiItemList.isEmpty()) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
        }
    }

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
        // The MapView is destroyed after the activity's own teardown, matching the onCreate
        // forwarding.
        mapView.onDestroy();
    }
}
