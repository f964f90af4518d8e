/*
 * Lets the user fill in a store's area, street address and map position, then submit them. The
 * Store from Store.getCurrentStore() is held in currentStore and edited in place: typing updates
 * its address, and Event callbacks from the area picker and the map screen set its area and
 * coordinates, then rerun initView to refresh the labels and the submit button. Submitting sends
 * the whole store as JSON; on success it saves the store to Realm, posts it on the EventBus and
 * closes the screen once the success dialog is dismissed. When the store's state is
 * STATE_AUDIT_COMPLETE, submit is hidden and the address and area rows are disabled.
 */
package boom.store.android.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import boom.store.android.R;
import boom.store.android.api.ApiCallback;
import boom.store.android.api.ApiClient;
import boom.store.android.application.AppConfig;
import boom.store.android.base.BaseActivity;
import boom.store.android.base.BaseOnClickListener;
import boom.store.android.custom.ContentViewId;
import boom.store.android.event.Event;
import boom.store.android.model.Result;
import boom.store.android.model.Store;
import boom.store.android.utils.ActivityUtils;
import boom.store.android.utils.DialogUtils;
import boom.store.android.utils.RealmUtils;
import boom.store.android.utils.TextUtils;

import butterknife.Bind;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.maps2d.model.LatLng;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

@ContentViewId(R.layout.activity_store_area)
public class StoreAreaActivity extends BaseActivity {


    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.rl_area)
    RelativeLayout rlArea;
    @Bind(R.id.editText)
    EditText editText;
    @Bind(R.id.tv_map)
    TextView tvMap;
    @Bind(R.id.rl_map)
    RelativeLayout rlMap;
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Taken once when the activity is constructed; every later edit on this screen writes into
     * this same object, which is what gets submitted and saved.
     */
    private Store currentStore = Store.getCurrentStore();

    @Override
    protected void initView(int layoutId) {
        // initView also serves as the refresh after each picker callback, which passes 0; the
        // layout id is not used here, so the method only re-reads currentStore into the views. An
        // empty area shows a placeholder in the red font color, otherwise the area in a fixed
        // color.
        tvArea.setText(TextUtils.isEmpty(currentStore.getArea()) ? "尚未填写" : currentStore.getArea());
        tvArea.setTextColor(TextUtils.isEmpty(currentStore.getArea()) ? getResources().getColor(R.color.redFont) : Color.parseColor("#333333"));
        editText.setText(currentStore.getAddress());
        // A map position counts as marked only when both latitude and longitude are non-zero, so a
        // store at latitude 0.0 shows as unmarked.
        tvMap.setText(currentStore.getStore_lat() != 0.0 && currentStore.getStore_lot() != 0.0 ? "已经标注" : "尚未标注");
        tvMap.setTextColor(currentStore.getStore_lat() != 0.0 && currentStore.getStore_lot() != 0.0 ? getResources().getColor(R.color.greenFont)
                : getResources().getColor(R.color.redFont));
        btnSubmit.setEnabled(isEnabled());
        // When the audit is complete the submit button is hidden and address and area editing is
        // turned off; any other state re-enables them, which matters because this method reruns
        // after callbacks.
        if (currentStore.getState()==Store.STATE_AUDIT_COMPLETE){
            btnSubmit.setVisibility(View.GONE);
            editText.setEnabled(false);
            rlArea.setEnabled(false);
        }else {
            btnSubmit.setVisibility(View.VISIBLE);
            editText.setEnabled(true);
            rlArea.setEnabled(true);
        }

    }

    private boolean isEnabled() {
        // Submitting needs a non-empty area, a non-empty address field and both coordinates
        // non-zero; for example, area and address set but longitude 0.0 keeps the button disabled.
        return !TextUtils.isEmpty(currentStore.getArea()) && !TextUtils.isEmpty(editText) &&
                currentStore.getStore_lat() != 0.0 && currentStore.getStore_lot() != 0.0;
    }

    @Override
    protected void addViewListener() {

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The address is copied into currentStore on every edit, so the model is current
                // before submit without reading editText again.
                currentStore.setAddress(s.toString());
                btnSubmit.setEnabled(isEnabled());
            }
        });

        //选择 地区 事件
        rlArea.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // The anonymous Event's callback receives the chosen area, stores it and reruns
                // initView(0); it is created before StoreSelectAreaActivity is opened.
                new Event<String>() {

                    @Override
                    public void callback(String s) {
                        currentStore.setArea(s);
                        initView(0);
                    }
                };
                ActivityUtils.startActivity(getActivity(), StoreSelectAreaActivity.class);
            }
        });
        //选择 店铺坐标 事件
        rlMap.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                new Event<LatLng>() {

                    @Override
                    public void callback(LatLng latLng) {
                        Log.e("latLng", "latLng");
                        // Longitude goes to store_lot and latitude to store_lat before the
                        // refresh.
                        currentStore.setStore_lot(latLng.longitude);
                        currentStore.setStore_lat(latLng.latitude);
                        initView(0);
                    }
                };
                // The current coordinates go to the map screen under its KEY_LAT and KEY_LOT keys,
                // and are 0.0 when nothing has been marked yet.
                Bundle bundle = new Bundle();
                bundle.putDouble(CenterMapActivity.KEY_LAT, currentStore.getStore_lat());
                bundle.putDouble(CenterMapActivity.KEY_LOT, currentStore.getStore_lot());
                ActivityUtils.startActivity(getActivity(), CenterMapActivity.class, bundle);

            }
        });
        //提交 事件
        btnSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                final SweetAlertDialog dialog = DialogUtils.showProgress(getActivity(), "正在提交");
                // The request body is the entire currentStore serialized by the shared Gson
                // instance, not just the fields edited here.
                Call<Result> call = ApiClient.getApi().updateStore(AppConfig.getGson().toJson(currentStore));
                call.enqueue(new ApiCallback<Result>() {
                    @Override
                    public void success(Call<Result> call, Response<Result> response, Result result) {
                        // On success the progress dialog becomes a success dialog whose confirm
                        // dismisses it, and dismissal finishes the activity. Saving to Realm and
                        // posting on the EventBus happen right away, before the user dismisses. An
                        // unsuccessful result turns the same dialog into an API error.
                        if (result.isSuccess()) {
                            dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            dialog.setTitleText("提交成功");
                            dialog.setContentText("您已提交了地址信息");
                            dialog.setConfirmText("ok");
                            dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                }
                            });

                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            });
                            RealmUtils.save(currentStore, true);
                            EventBus.getDefault().post(currentStore);
                        } else {
                            DialogUtils.changeToApiError(dialog, result);
                        }
                    }

                    // A non-success HTTP response and a transport failure each reuse the open
                    // dialog to show the error instead of opening a new one.
                    @Override
                    public void error(Call<Result> call, Response<Result> response) {
                        DialogUtils.changeToError(dialog, response);
                    }

                    @Override
                    public void failure(Call<Result> call, Throwable t) {
                        DialogUtils.changeToFailure(dialog, t);
                    }
                });

            }
        });

    }
}
