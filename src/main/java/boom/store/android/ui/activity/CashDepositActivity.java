/*
 * Takes a top-up amount and a payment channel, Alipay or WeChat, and enables the deposit button
 * only while the input passes isEnabled. Every text change and checkbox change recomputes that
 * state, and the row clicks and checkbox listeners keep at most one channel checked. deposit posts
 * a StoreDeposit record to the API, turns the returned body back into JSON and hands it to
 * Pingpp.createPayment. The payment result then arrives in onActivityResult and is forwarded to
 * PayResultActivity.
 */
package boom.store.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import boom.store.android.R;
import boom.store.android.api.ApiCallback;
import boom.store.android.api.ApiClient;
import boom.store.android.application.AppConfig;
import boom.store.android.base.BaseActivity;
import boom.store.android.base.BaseOnClickListener;
import boom.store.android.custom.ContentViewId;
import boom.store.android.model.Result;
import boom.store.android.model.Store;
import boom.store.android.model.StoreDeposit;
import boom.store.android.utils.ActivityUtils;
import boom.store.android.utils.DialogUtils;
import boom.store.android.utils.LogUtils;
import boom.store.android.utils.TextUtils;

import butterknife.Bind;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pingplusplus.android.Pingpp;

import retrofit2.Call;
import retrofit2.Response;

@ContentViewId(R.layout.activity_cash_deposit)
public class CashDepositActivity extends BaseActivity{

    @Bind(R.id.et_amount)
    EditText etAmount;//充值金额
    @Bind(R.id.cb_alipay)
    CheckBox cbAlipay;//支付宝
    @Bind(R.id.ll_alipay)
    LinearLayout llAlipay;//支付宝
    @Bind(R.id.cb_wechat)
    CheckBox cbWechat;//微信
    @Bind(R.id.ll_wechat)
    LinearLayout llWechat;//微信
    @Bind(R.id.btn_deposit)
    Button btnDeposit;//充值按钮
    /**
     * Set by deposit to the parsed amount that was sent.
     */
    private double amount;

    @Override
    protected void initView(int flags) {
        // The amount field starts empty, so this normally leaves the button disabled.
        btnDeposit.setEnabled(isEnabled());
    }

    @Override
    protected void addViewListener() {
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                btnDeposit.setEnabled(isEnabled());
            }
        });
        // Tapping a row checks its box and unchecks the other, and those changes fire the checkbox
        // listeners that refresh the button.
        llAlipay.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                cbAlipay.setChecked(true);
                cbWechat.setChecked(false);
            }
        });
        llWechat.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                cbWechat.setChecked(true);
                cbAlipay.setChecked(false);
            }
        });
        // Checking one box unchecks the other, whose listener then sees isChecked false and only
        // refreshes the button, so the calls stop after one round.
        cbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    cbWechat.setChecked(false);
                }
                btnDeposit.setEnabled(isEnabled());
            }
        });
        cbWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    cbAlipay.setChecked(false);
                }
                btnDeposit.setEnabled(isEnabled());
            }
        });
        btnDeposit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // The button is enabled only when a box is checked, so the else branch means
                // WeChat; the channel codes sent are "alipay" and "wx".
                if (cbAlipay.isChecked()){
                    deposit("alipay");
                }else{
                    deposit("wx");
                }
            }
        });
    }
    private void deposit(final String chanel) {
        // The progress dialog is closed on success, or turned into an error dialog by whichever
        // callback runs.
        final SweetAlertDialog dialog = DialogUtils.showProgress(this,"正在支付");
        StoreDeposit model=new StoreDeposit();
        // Not guarded here: it relies on isEnabled having already parsed this text, since that is
        // the only way the button gets enabled.
        amount = Double.parseDouble(etAmount.getText().toString());
        model.setDeposit_amount(amount);
        model.setFk_store_id(Store.getCurrentStore().getId());
        model.setState(0);
        model.setChanel(chanel);//付款渠道 alipay：支付宝,wx：微信
        model.setStore_name(Store.getCurrentStore().getStore_name());
        // The deposit record goes to the API as a JSON string built by the shared Gson, with state
        // 0 and the first argument fixed at 1.
        Call<Result<Object>> call = ApiClient.getApi().pay(1,AppConfig.getGson().toJson(model));
        call.enqueue(new ApiCallback<Result<Object>>() {
            @Override
            public void success(Call<Result<Object>> call, Response<Result<Object>> response, Result<Object> result) {
                if (result.isSuccess()) {//请求成功
                    dialog.dismiss();
                    String json = AppConfig.getGson().toJson(result.getBody());
                    // The result body is serialized back to JSON for Ping++, which launches the
                    // payment screen; its outcome returns with Pingpp.REQUEST_CODE_PAYMENT.
                    Pingpp.createPayment(getActivity(), json);
                } else {
                    // API-level rejection, HTTP error and network failure each turn the same
                    // dialog into a matching error display.
                    DialogUtils.changeToApiError(dialog,result);
                }
            }

            @Override
            public void error(Call<Result<Object>> call, Response<Result<Object>> response) {
                DialogUtils.changeToError(dialog,response);
            }

            @Override
            public void failure(Call<Result<Object>> call, Throwable t) {
                DialogUtils.changeToFailure(dialog,t);
            }
        });
    }

    /**
     * Worked cases: "abc" fails to parse and gives false; "99.9" is below 100 and gives false;
     * "100" with no channel checked gives false; "100" with WeChat checked gives true.
     */
    private boolean isEnabled() {
        if (!TextUtils.isEmpty(etAmount)){
            double amount;
            try {
                amount = Double.parseDouble(etAmount.getText().toString());
            }catch(Throwable e){
                return false;
            }
            if (amount<100){//充值金额不能低于100
                return false;
            }
            if (cbWechat.isChecked()||cbAlipay.isChecked()){//是否选择了支付方式
                return true;
            }else{
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; any other result code leaves this screen open with nothing
        // shown.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");
                LogUtils.e("ping++ result",result);
                LogUtils.e("ping++ errorMsg",errorMsg);
                LogUtils.e("ping++ extraMsg",extraMsg);
                Bundle bundle = new Bundle();
                // The raw pay_result string is passed on, and this screen finishes so going back
                // does not return to a completed payment form.
                bundle.putSerializable(PayResultActivity.DATA_KEY,result);
                ActivityUtils.startActivity(getActivity(), PayResultActivity.class,bundle);
                finish();
            }
        }
    }

}
