/*
 * Shows an order's courier, address, distance and fee, and lets the user rate the delivery and
 * send that rating. initView reads the Order from the intent and fills the text views, and
 * addViewListener wires the text box and the submit button. submit turns the three yes/no radio
 * groups and the memo text into a DeliverComment and sends it as Gson JSON through the API. On
 * success it posts the comment on EventBus and closes the screen; on any other outcome it leaves
 * the progress dialog open showing the error.
 */
package boom.store.android.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import boom.store.android.R;
import boom.store.android.api.ApiCallback;
import boom.store.android.api.ApiClient;
import boom.store.android.application.AppConfig;
import boom.store.android.base.BaseActivity;
import boom.store.android.base.BaseOnClickListener;
import boom.store.android.custom.ContentViewId;
import boom.store.android.model.DeliverComment;
import boom.store.android.model.Order;
import boom.store.android.model.Result;
import boom.store.android.utils.DialogUtils;
import boom.store.android.utils.LogUtils;
import boom.store.android.utils.MapUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 评价
 */
@ContentViewId(R.layout.activity_comment)
public class CommentActivity extends BaseActivity {
    /**
     * Intent extra key under which callers must put a Serializable Order, since initView casts and
     * uses it without a null check.
     */
    public static final String DATA_KEY = "CommentActivity.DATA_KEY";
    @Bind(R.id.deliver_name)
    TextView deliverName;
    @Bind(R.id.deliver_mobile)
    TextView deliverMobile;
    @Bind(R.id.tv_giveAddress)
    TextView tvGiveAddress;
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.rg_speed)
    RadioGroup rgSpeed;
    @Bind(R.id.rb_attitude_true)
    RadioButton rbAttitudeTrue;
    @Bind(R.id.rb_attitude_false)
    RadioButton rbAttitudeFalse;
    @Bind(R.id.rg_attitude)
    RadioGroup rgAttitude;
    @Bind(R.id.rb_box_true)
    RadioButton rbBoxTrue;
    @Bind(R.id.rb_box_false)
    RadioButton rbBoxFalse;
    @Bind(R.id.rg_box)
    RadioGroup rgBox;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.tv_fee_amount)
    TextView tvFeeAmount;

    /**
     * Set once in initView and read again in submit for the courier and order ids.
     */
    private Order order;

    @Override
    protected void initView(int flags) {
        order = (Order) getIntent().getSerializableExtra(DATA_KEY);
        deliverName.setText(order.getDeliver_name());
        deliverMobile.setText(order.getDeliver_mobile());
        tvGiveAddress.setText(order.getReceved_address());
        // The raw delivery distance is turned into display text by MapUtils rather than shown as a
        // number.
        String distanceStr = MapUtils.getJourneyStr(order.getDelivery_distance());
        tvDistance.setText(distanceStr);
        // The fee is shown with 元 appended, for example a fee of 5 reads "5元".
        tvFeeAmount.setText(order.getDelivery_fee_amount() + "元");

        btnSubmit.setEnabled(isEnabled());
    }

    /**
     * Gates the submit button both at start and after every edit; as written it returns true, so
     * the button stays enabled.
     */
    private boolean isEnabled() {
        return true;
    }

    @Override
    protected void addViewListener() {
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates the button state after each change to the comment text.
                btnSubmit.setEnabled(isEnabled());
            }
        });

        // Clicks go through BaseOnClickListener, which calls doClick rather than onClick.
        btnSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // The dialog is kept so the API callback can dismiss it on success or turn it into an
        // error display.
        final SweetAlertDialog dialog = DialogUtils.showProgress(this, "正在提交");
        final DeliverComment comment = new DeliverComment();
        comment.setDeliver_name(order.getDeliver_name());
        comment.setFk_deliver_id(order.getFk_deliver_id());
        comment.setFk_order_id(order.getId());
        // Each rating is 1 only when its "true" button is checked; a "false" choice or no choice
        // at all gives 0.
        int rbSpeed = rgSpeed.getCheckedRadioButtonId() == R.id.rb_speed_true ? 1 : 0;
        int rbAttitude = rgAttitude.getCheckedRadioButtonId() == R.id.rb_attitude_true ? 1 : 0;
        int rbBox = rgBox.getCheckedRadioButtonId() == R.id.rb_box_true ? 1 : 0;
        comment.setDelivery_box(rbBox);
        comment.setDelivery_speed(rbSpeed);
        comment.setService_attitude(rbAttitude);
        // total_point is the sum of the three ratings, from 0 to 3; for example, speed yes,
        // attitude no and box yes gives 1 + 0 + 1 = 2.
        comment.setTotal_point(rbSpeed + rbAttitude + rbBox);
        comment.setMemo(etComment.getText().toString());
        LogUtils.e("评价json", AppConfig.getGson().toJson(comment));
        // The comment travels as a single JSON string built with the app's shared Gson, the same
        // text that is logged above.
        Call<Result> call = ApiClient.getApi().commentOrder(AppConfig.getGson().toJson(comment));
        call.enqueue(new ApiCallback<Result>() {
            @Override
            public void success(Call<Result> call, Response<Result> response, Result result) {
                if (result.isSuccess()) {
                    // Posting only when a DeliverComment subscriber exists avoids EventBus
                    // reporting an event that nobody receives.
                    if (EventBus.getDefault().hasSubscriberForEvent(comment.getClass())) {
                        EventBus.getDefault().post(comment);
                    }
                    // The dialog is dismissed before finish so it is not left attached to a
                    // closing activity.
                    dialog.dismiss();
                    finish();
                } else {
                    // On an API-level failure the screen stays open and the dialog switches to the
                    // server's error.
                    DialogUtils.changeToApiError(dialog, result);
                }
            }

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the generated CommentActivity$$ViewBinder once
        // super.onCreate has run.
        ButterKnife.bind(this);
    }
}
