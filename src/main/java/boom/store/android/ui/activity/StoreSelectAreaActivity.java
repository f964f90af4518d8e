/*
 * Shows a two-level area picker for the current city. initData loads the city's areas from the
 * server, then fills the left list with the areas and the right list with the first area's
 * districts. Tapping an area replaces the right list with that area's districts. Tapping a
 * district posts the city, area and district names as one string on the EventBus and closes the
 * screen. The two adapters share the selection state: selectedPosition1 and selectedPosition2
 * choose which rows are highlighted, and selectedArea1 is recorded while the highlighted row is
 * drawn.
 */
package boom.store.android.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import boom.store.android.R;
import boom.store.android.adapter.CommonAdapter;
import boom.store.android.adapter.CommonViewHolder;
import boom.store.android.api.ApiCallback;
import boom.store.android.api.ApiClient;
import boom.store.android.application.AppConfig;
import boom.store.android.base.BaseActivity;
import boom.store.android.base.BaseOnClickListener;
import boom.store.android.custom.ContentViewId;
import boom.store.android.model.Area;
import boom.store.android.model.Result;
import boom.store.android.utils.DialogUtils;

import butterknife.Bind;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

@ContentViewId(R.layout.activity_store_select_area)
public class StoreSelectAreaActivity extends BaseActivity {


    @Bind(R.id.listView1) ListView listView1;
    @Bind(R.id.listView2) ListView listView2;


    /**
     * Both lists are handed to the adapters and then cleared and refilled in place, so the
     * adapters always see their current contents.
     */
    private  List<Area> areaList1=new LinkedList<>();
    private  List<Area> areaList2=new LinkedList<>();

    /**
     * Both positions start at 0, so the first area and its first district are highlighted before
     * any tap.
     */
    private int selectedPosition1=0;
    private int selectedPosition2=0;

    /**
     * selectedArea1 is set only inside convert, when the highlighted left row is drawn. The
     * district click relies on that row having been drawn.
     */
    private Area selectedArea1;
    private Area selectedArea2;

    /**
     * The city comes from saved settings, with a fixed default when none is stored. It is used for
     * both the title and the request.
     */
    String currentCity= AppConfig.getString("current_city","南昌");

    @Override
    protected void initData() {
        final SweetAlertDialog dialog=DialogUtils.showProgress(this,"正在加载");

        setTitle(currentCity);
        Call<Result<List<Area>>> call= ApiClient.getApi().getAreaList(currentCity);
        call.enqueue(new ApiCallback<Result<List<Area>>>() {
            @Override
            public void success(Call<Result<List<Area>>> call, Response<Result<List<Area>>> response, Result<List<Area>> result) {
                if (result.isSuccess()){
                    areaList1.clear();
                    areaList2.clear();
                    areaList1.addAll(result.getBody());
                    // The right list starts with the districts of the first area, matching
                    // selectedPosition1 being 0.
                    areaList2.addAll(result.getBody().get(0).getDistricts());
                    dialog.dismiss();
                    // The dialog is dismissed before the lists are drawn, and both lists are built
                    // from the freshly filled data.
                    setListView1();
                    setListView2();
                }else{
                    DialogUtils.changeToApiError(dialog,result);
                }
            }

            @Override
            public void error(Call<Result<List<Area>>> call, Response<Result<List<Area>>> response) {
                DialogUtils.changeToError(dialog,response);
            }

            @Override
            public void failure(Call<Result<List<Area>>> call, Throwable t) {
                DialogUtils.changeToFailure(dialog,t);
            }
        });

    }


    CommonAdapter<Area> adapter1;
    /**
     * The first call creates the adapter on areaList1. Later calls pass the same list again and
     * notify the adapter, which redraws every row so the highlight follows selectedPosition1.
     */
    private void setListView1(){
        if(adapter1==null){
            adapter1=new CommonAdapter<Area>(this,areaList1,R.layout.item_select_area){

                @Override
                public void convert(final CommonViewHolder holder, final Area area) {
                    TextView textView=holder.getView(R.id.textView);
                    textView.setText(area.getName());
                    textView.setSelected(selectedPosition1==holder.getPosition());

                    // The selected row is drawn in the primary colour on white and remembered in
                    // selectedArea1; every other row is drawn in the standard font colour on grey.
                    if(selectedPosition1==holder.getPosition()){
                        selectedArea1=area;
                        holder.setTextColorRes(R.id.textView, R.color.colorPrimary);
                        holder.setBackgroundColor(R.id.textView, Color.WHITE);
                    }else{
                        holder.setTextColorRes(R.id.textView, R.color.blackFont_first);
                        holder.setBackgroundColor(R.id.textView, Color.parseColor("#EBEBEB") );
                    }

                    holder.getConvertView().setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            // Tapping the area that is already selected does nothing. Tapping
                            // another area resets the district selection to 0 and reloads its
                            // districts. For example, with area 0 selected, tapping row 2 sets
                            // selectedPosition1 to 2 and selectedPosition2 to 0, fills the right
                            // list with area 2's districts, and redraws both lists.
                            if(holder.getPosition()!=selectedPosition1){
                                selectedPosition1=holder.getPosition();
                                selectedPosition2=0;
                                areaList2.clear();
                                areaList2.addAll(area.getDistricts());
                                setListView1();
                                setListView2();
                            }
                        }
                    });

                }
            };
            listView1.setAdapter(adapter1);
        }else{
            adapter1.setmDatas(areaList1);
            adapter1.notifyDataSetChanged();
        }
    }


    CommonAdapter<Area> adapter2;
    /**
     * Same create-once-then-notify pattern as setListView1, but for the districts in areaList2 and
     * with selectedPosition2 as the highlight.
     */
    private void setListView2(){
        if(adapter2==null){
            adapter2=new CommonAdapter<Area>(this,areaList2,R.layout.item_select_area){

                @Override
                public void convert(final CommonViewHolder holder, final Area area) {
                    TextView textView=holder.getView(R.id.textView);
                    textView.setText(area.getName());
                    textView.setSelected(selectedPosition2==holder.getPosition());

                    if(selectedPosition2==holder.getPosition()){
                        selectedArea2=area;
                        holder.setTextColorRes(R.id.textView, R.color.colorPrimary);
                        holder.setBackgroundColor(R.id.textView, Color.WHITE);
                    }else{
                        holder.setTextColorRes(R.id.textView, R.color.blackFont_first);
                        holder.setBackgroundColor(R.id.textView, Color.parseColor("#EBEBEB") );
                    }

                    holder.getConvertView().setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            // The tapped district is stored directly, because the screen finishes
                            // before any redraw could record it.
                            selectedArea2=area;
                            selectedPosition2=holder.getPosition();

                            // The names are joined with no separator. For example, a city "C",
                            // area "A" and district "D" produce "CAD".
                            StringBuilder sb=new StringBuilder(currentCity);
                            sb.append(selectedArea1.getName()).append(selectedArea2.getName());
                            EventBus.getDefault().post(sb.toString());
                            // Closing the picker right after posting returns the user to the
                            // screen that receives the string.
                            finish();
                        }
                    });
                }
            };
            listView2.setAdapter(adapter2);
        }else{
            adapter2.setmDatas(areaList2);
            adapter2.notifyDataSetChanged();
        }
    }

}
