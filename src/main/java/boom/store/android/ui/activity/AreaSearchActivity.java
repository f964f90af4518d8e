/*
 * Lets the user type a place name and lists matching location tips from the AMap input-tips
 * service. Every edit to etSearch calls search, which sends an asynchronous query for the typed
 * text and the saved current city. onGetInputtips keeps the tips that carry a point and refreshes
 * the list through setListView, which also hides the list when it is empty. Tapping a row posts an
 * AreaEvent with that tip's name, address and point on the default EventBus, then closes
 * AreaActivity and this screen. initData stores the CameraPosition passed in the intent under
 * DATA_KEY.
 */
package boom.store.android.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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

import butterknife.Bind;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ContentViewId(R.layout.activity_area_search)
public class AreaSearchActivity extends BaseActivity implements Inputtips.InputtipsListener {
    public static final String DATA_KEY = "AreaSearchActivity.DATA_KEY";
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    private InputtipsQuery query;
    private List<Tip> data = new LinkedList<>();
    private CommonAdapter<Tip> adapter;
    private CameraPosition cameraPosition;
    @Override
    protected void initData() {
        cameraPosition = getIntent().getParcelableExtra(DATA_KEY);
    }

    private void search() {
        // The city comes from AppConfig's "current_city" value and falls back to "南昌" when none is
        // stored; with setCityLimit(false) it only steers the results, so tips from other cities
        // can still come back.
        query = new InputtipsQuery(etSearch.getText().toString(), AppConfig.getString("current_city", "南昌"));
        query.setCityLimit(false);
        Inputtips inputTips = new Inputtips(this, query);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    @Override
    protected void addViewListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a new request, including one that empties the field, and each
                // response replaces the whole list.
                search();
            }
        });
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onGetInputtips(List<Tip> list, int code) {
        // Clearing first means a response with any code other than 1000 leaves the list empty and
        // hidden instead of showing the previous tips.
        data.clear();
        if (code == 1000) {
            // keep only tips that carry a location
            for (int i = 0; i < list.size(); i++) {
                Tip tip = list.get(i);
                if(tip.getPoint()!=null)
                data.add(tip);
            }
        }
        setListView();

    }

    /**
     * The first call builds the adapter over data and attaches it to listView; later calls pass
     * back the same list object and notify the adapter so it redraws.
     */
    private void setListView() {
        if (adapter == null) {
            adapter = new CommonAdapter<Tip>(this, data, R.layout.item_area) {
                @Override
                public void convert(final CommonViewHolder holder, final Tip tip) {
                    // The item layout's location icon is hidden on every row of this search list.
                    holder.setVisible(R.id.iv_location, false);
                    holder.setText(R.id.tv_poi, tip.getName());
                    holder.setText(R.id.tv_address, tip.getAddress());
                    // The listener is set again on each convert call, so a recycled row view
                    // always reports the tip it currently shows.
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AreaEvent areaEvent=new AreaEvent();
                            areaEvent.setAddress(tip.getAddress());
                            areaEvent.setTitle(tip.getName());
                            areaEvent.setPoint(tip.getPoint());
                            EventBus.getDefault().post(areaEvent);
                            // Closes the AreaActivity screen as well as this one after the event
                            // is posted, so the user returns past the area picker.
                            ActivityUtils.finishActivity(AreaActivity.class);
                            finish();
                        }
                    });
                }
            };
            listView.setAdapter(adapter);
        } else {
            adapter.setmDatas(data);
            adapter.notifyDataSetChanged();
        }
        if (data.isEmpty()) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
        }
    }

}
