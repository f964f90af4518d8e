/*
 * Shows the current store's name, address and identity status on an audit screen, marks each
 * missing part in red, and lets the owner submit the store for review. setStoreView reads
 * Store.getCurrentStore() fresh every time it runs and is called at start-up and after each edit
 * returns, so the screen always reflects the latest saved store. Each row click creates an
 * anonymous Event before starting its edit screen, and that Event's callback handles what comes
 * back. The name edit is sent to the server through updateStore and saved to Realm only on
 * success. Submit marks the store as auditing, sends it, then saves and posts it on the EventBus.
 */
package boom.store.android.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import boom.store.android.R;
import boom.store.android.api.ApiCallback;
import boom.store.android.api.ApiClient;
import boom.store.android.application.AppConfig;
import boom.store.android.base.BaseActivity;
import boom.store.android.base.BaseOnClickListener;
import boom.store.android.custom.ContentViewId;
import boom.store.android.event.EditTextInputEvent;
import boom.store.android.event.Event;
import boom.store.android.model.Result;
import boom.store.android.model.Store;
import boom.store.android.utils.ActivityUtils;
import boom.store.android.utils.DialogUtils;
import boom.store.android.utils.LogUtils;
import boom.store.android.utils.RealmUtils;
import boom.store.android.utils.TextUtils;

import butterknife.Bind;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

@ContentViewId(R.layout.activity_order_audit)
public class StoreAuditActivity extends BaseActivity {


    @Bind(R.id.tv_state) TextView tvState;
    @Bind(R.id.tv_store_name) TextView tvStoreName;
    @Bind(R.id.rl_store_name) RelativeLayout rlStoreName;
    @Bind(R.id.tv_address) TextView tvAddress;
    @Bind(R.id.rl_address) RelativeLayout rlAddress;
    @Bind(R.id.tv_status) TextView tvStatus;
    @Bind(R.id.rl_status) RelativeLayout rlStatus;
    @Bind(R.id.btn_submit) Button btnSubmit;

    @Override protected void initView(int flags) {
        setStoreView();
        btnSubmit.setEnabled(isEnabled());
    }

    /**
     * The button is enabled only when all four parts are filled. The name and address must be
     * non-empty, latitude and longitude must both be non-zero, and the status text must differ
     * from the placeholder that setStoreView shows in red. For example, a store with a name and
     * address but latitude 0 keeps the button disabled.
     */
    private boolean isEnabled() {
        Store currentStore=Store.getCurrentStore();
        return !TextUtils.isEmpty(currentStore.getStore_name())&&!TextUtils.isEmpty(currentStore.getAddress())&&currentStore.getStore_lat()!=0&& currentStore.getStore_lot()!=0&&!currentStore.getStatusText().toString().equals("尚未填写");
    }

    /**
     * Redraws every row from the current store. The checks here use the same conditions as
     * isEnabled, so a row drawn in red always means the submit button is disabled.
     */
    private void setStoreView(){
        Store currentStore=Store.getCurrentStore();
        tvState.setText(currentStore.getStateText());
        // An empty name shows the placeholder text in the red font colour; otherwise the name is
        // shown in dark grey.
        tvStoreName.setText(TextUtils.isEmpty(currentStore.getStore_name())?"尚未填写":currentStore.getStore_name());
        tvStoreName.setTextColor(TextUtils.isEmpty(currentStore.getStore_name())?getResources().getColor(R.color.redFont):Color.parseColor("#333333"));
        // The address counts as complete only when the text is non-empty and both coordinates are
        // non-zero. When complete, the area and address are joined with no separator; otherwise a
        // placeholder is shown. For example, an address with latitude 0 still shows the
        // placeholder.
        tvAddress.setText(!TextUtils.isEmpty(currentStore.getAddress())&&currentStore.getStore_lat()!=0&& currentStore.getStore_lot()!=0?currentStore.getArea()+currentStore.getAddress():"尚未填写完全");
        tvAddress.setTextColor(!TextUtils.isEmpty(currentStore.getAddress())&&currentStore.getStore_lat()!=0&& currentStore.getStore_lot()!=0?Color.parseColor("#333333"):getResources().getColor(R.color.redFont));
        tvStatus.setText(currentStore.getStatusText());
        // The status is red only when its text equals the placeholder, the same comparison
        // isEnabled uses.
        tvStatus.setTextColor(currentStore.getStatusText().toString().equals("尚未填写")?getResources().getColor(R.color.redFont):Color.parseColor("#333333"));

        btnSubmit.setEnabled(isEnabled());
        // Once audited, the submit button is hidden and the name row cannot be tapped; the address
        // and status rows stay clickable.
        if (currentStore.getState()==Store.STATE_AUDIT_COMPLETE){
            btnSubmit.setVisibility(View.GONE);
            rlStoreName.setEnabled(false);
        }else{
            btnSubmit.setVisibility(View.VISIBLE);
            rlStoreName.setEnabled(true);
        }
    }

    /**
     * Wires the three editable rows and the submit button. The status and address rows open their
     * own edit screens and only redraw this screen afterwards.
     */
    @Override
    protected void addViewListener() {
        rlStoreName.setOnClickListener(new BaseOnClickListener() {
            @Override public void doClick(View v) {
                // The subscriber is created before the edit screen starts, so it exists when the
                // entered name is delivered as an EditTextInputEvent.
                new Event<EditTextInputEvent>() {
                    @Override public void callback(final EditTextInputEvent event) {
                        // The progress dialog is attached to the edit screen, because that screen
                        // is still in front while the request runs.
                        final SweetAlertDialog dialog=DialogUtils.showProgress(event.getEditTextActivity(),"正在提交");
                        // Read when the entered name arrives, so the address and identity saved
                        // since the screen opened are sent and saved with the new name.
                        final Store currentStore=Store.getCurrentStore();
                        currentStore.setStore_name(event.getContent());
                        LogUtils.e("json", AppConfig.getGson().toJson(currentStore));
                        // A reference to this subscriber is kept so the failure branches below can
                        // register it on the EventBus again. This lets a corrected name, entered
                        // on the still-open edit screen, reach the same callback.
                        final Event<EditTextInputEvent> subscriber=this;
                        final Call<Result> call=ApiClient.getApi().updateStore(AppConfig.getGson().toJson(currentStore));
                        call.enqueue(new ApiCallback<Result>() {
                            @Override public void success(Call<Result> call, Response<Result> response, Result result) {
                                if(result.isSuccess()){
                                    // Only a successful result is saved locally. The screen is
                                    // then redrawn from the saved store, and closing the edit
                                    // screen brings this one back to the front.
                                    RealmUtils.save(currentStore,true);
                                    setStoreView();
                                    dialog.dismiss();
                                    event.getEditTextActivity().finish();
                                }else{
                                    // On an API error the dialog shows the error, the edit screen
                                    // stays open, and the subscriber is registered again so the
                                    // user can resubmit.
                                    DialogUtils.changeToApiError(dialog,result);
                                    EventBus.getDefault().register(subscriber);
                                }
                            }

                            @Override public void error(Call<Result> call, Response<Result> response) {
                                DialogUtils.changeToError(dialog,response);
                                EventBus.getDefault().register(subscriber);
                            }

                            @Override public void failure(Call<Result> call, Throwable t) {
                                DialogUtils.changeToFailure(dialog,t);
                                EventBus.getDefault().register(subscriber);
                            }
                        });
                    }
                };

                // Pre-fills the edit screen with the current name, together with a hint and a
                // title.
                Bundle bundle=new Bundle();
                bundle.putSerializable(EditTextActivity.KEY_HINT,"请输入");
                bundle.putSerializable(EditTextActivity.KEY_TEXT,Store.getCurrentStore().getStore_name());
                bundle.putSerializable(EditTextActivity.KEY_TITLE,"店铺名称");
                ActivityUtils.startActivity(getActivity(),EditTextActivity.class,bundle);
            }
        });

        rlStatus.setOnClickListener(new BaseOnClickListener() {
            @Override public void doClick(View v) {
                // The callback only redraws from the current store; it does not use the store it
                // receives.
                new Event<Store>() {
                    @Override public void callback(Store event) {
                        setStoreView();
                    }
                };
                ActivityUtils.startActivity(getActivity(), AuditIdentityActivity.class);
            }
        });

        rlAddress.setOnClickListener(new BaseOnClickListener() {
            @Override public void doClick(View v) {
                // Works like the status row but opens the area screen; the view is refreshed when
                // a Store event arrives.
                new Event<Store>() {
                    @Override public void callback(Store event) {
                        setStoreView();
                    }
                };
                ActivityUtils.startActivity(getActivity(), StoreAreaActivity.class);
            }
        });

        btnSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override public void doClick(View v) {
                final Store currentStore=Store.getCurrentStore();
                final SweetAlertDialog dialog=DialogUtils.showProgress(getActivity(),"正在提交");

                // The auditing state is set before serializing so the request carries it.
                currentStore.setState(Store.STATE_AUDITING);

                // Sends the whole store, including its auditing state, as JSON.
                Call<Result> call=ApiClient.getApi().updateStore(AppConfig.getGson().toJson(currentStore));
                call.enqueue(new ApiCallback<Result>() {
                    @Override public void success(Call<Result> call, Response<Result> response, Result result) {
                        if (result.isSuccess()) {
                            dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            dialog.setTitleText("提交成功");
                            dialog.setContentText("您的信息已提交成功，请耐心等待审核！");
                            dialog.setConfirmText("确定");
                            dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                }
                            });
                            // The activity finishes only when the success dialog is dismissed. The
                            // confirm button dismisses it, so the user sees the message first.
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            });
                            // The store with its auditing state is saved and then posted, so
                            // anything subscribed to Store events receives the new state.
                            RealmUtils.save(currentStore,true);
                            EventBus.getDefault().post(currentStore);
                        }else{
                            // On a failed result the dialog shows the API error and the screen
                            // stays open. The in-memory store keeps the auditing state set above.
                            DialogUtils.changeToApiError(dialog,result);
                        }
                    }

                    @Override public void error(Call<Result> call, Response<Result> response) {
                        DialogUtils.changeToError(dialog,response);
                    }

                    @Override public void failure(Call<Result> call, Throwable t) {
                        DialogUtils.changeToFailure(dialog,t);
                    }
                });
            }
        });
    }

}
