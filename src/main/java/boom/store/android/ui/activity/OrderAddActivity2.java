/*
 * Publishes a delivery order. Once config loads, it warns when the store balance is under 200. It
 * takes the recipient phone and address, gets a place from AreaActivity as an AreaEvent, measures
 * the riding or straight-line distance from the store, fetches a fee and tip range for that
 * distance, and posts the assembled Order as JSON. onEvent sets giveLatLng, snippet and
 * delivery_distance for save to read. addressMap caches fees by detail-address text for the
 * current place, and spList backs the tip spinner that save parses. Submit is enabled only while
 * isEnabled passes, and a successful post broadcasts OrderRefreshEvent and finishes the screen on
 * dismissal.
 */
package boom.store.android.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import boom.store.android.event.AreaEvent;
import boom.store.android.event.OrderRefreshEvent;
import boom.store.android.model.Config;
import boom.store.android.model.Order;
import boom.store.android.model.Result;
import boom.store.android.model.Store;
import boom.store.android.model.Tip;
import boom.store.android.model.UserAddress;
import boom.store.android.utils.ActivityUtils;
import boom.store.android.utils.DateUtils;
import boom.store.android.utils.DialogUtils;
import boom.store.android.utils.MathUtils;
import boom.store.android.utils.SnackbarUtils;
import boom.store.android.utils.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 发布订单
 */
@ContentViewId(R.layout.activity_order_add)
public class OrderAddActivity2 extends BaseActivity {

    /**
     * Shows the store balance followed by 元. initView fills it, and onRestart refreshes it from
     * Store.getCurrentStore() when the screen comes back to the front.
     */
    @Bind(R.id.tv_store_balance)
    TextView tvStoreBalance;

    /**
     * Recipient phone. save copies it into both the received and the deliver mobile fields.
     * Reaching 11 characters in one of the two phone modes triggers the stored-address lookup.
     */
    @Bind(R.id.et_give_phone)
    EditText etGivePhone;

    /**
     * Detail address typed by the user. Its exact text is the key of addressMap, and save appends
     * it last in the received address.
     */
    @Bind(R.id.et_give_address)
    EditText etGiveAddress;

    /**
     * Delivery fee, filled from the fee response or the cache but still editable by hand. save
     * parses it and adds the selected tip to it.
     */
    @Bind(R.id.et_deliver_fee)
    EditText etDeliverFee;

    /**
     * Order amount. save parses it as a double, and a value that is not a number stops the submit
     * with a snackbar.
     */
    @Bind(R.id.et_store_amount)
    EditText etStoreAmount;

    /**
     * Free-text memo. The four checkboxes append their labels to it and remove them from it, and
     * its own watcher unchecks any box whose label no longer appears in it.
     */
    @Bind(R.id.et_memo)
    EditText etMemo;

    //常用语
    @Bind(R.id.cb_memo1)
    CheckBox cbMemo1;
    /**
     * The memo checkboxes share one listener, which uses each checkbox's own text as the phrase to
     * add or remove.
     */
    @Bind(R.id.cb_memo2)
    CheckBox cbMemo2;
    @Bind(R.id.cb_memo3)
    CheckBox cbMemo3;
    @Bind(R.id.cb_memo4)
    CheckBox cbMemo4;

    @Bind(R.id.gl_memo)
    GridLayout glMemo;

    //提交
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Made visible when a fee response reports getIsTip() == 1, and hidden otherwise.
     */
    @Bind(R.id.tv_tip)
    TextView tvTip;

    /**
     * Holds the building title from the last AreaEvent. It forms part of the received address and
     * goes into Order.building. An empty value keeps submit disabled, and the 5 km rejection
     * empties it.
     */
    @Bind(R.id.tv_area)
    TextView tvArea;

    /**
     * Tapping this row opens AreaActivity to pick a place.
     */
    @Bind(R.id.rl_area)
    RelativeLayout rlArea;

    /**
     * Label that toggles between two phone modes. Its text is the mode flag, read both by the
     * phone watcher and by the toggle itself.
     */
    @Bind(R.id.tv_phone_type)
    TextView tvPhoneType;

    private Config config;

    //距离
    private double delivery_distance;

    /**
     * 配送地址
     */
    private LatLonPoint giveLatLng;

    //地址编辑框停止编辑时间
    private long addressInputTime = 0;

    //存放输入的所有地址对应的配送费
    private Map<String, Double> addressMap = new HashMap<>();

    //百度外卖 饿了吗 美团外卖 其他 平台的订单
    @Bind(R.id.tv_eleme)
    TextView tvEleme;
    /**
     * The four platform labels share one click listener, and the text of the tapped label becomes
     * platform.
     */
    @Bind(R.id.tv_baidu)
    TextView tvBaidu;
    @Bind(R.id.tv_meituan)
    TextView tvMeituan;
    @Bind(R.id.tv_other)
    TextView tvOther;
    //外卖单号
    @Bind(R.id.et_take_out)
    EditText etTakeOut;
    /**
     * Shown together with etTakeOut once a platform is chosen. Tapping it shows all four labels
     * again and clears platform.
     */
    @Bind(R.id.tv_take_out)
    TextView tvTakeOut;
    /**
     * Text of the tapped platform label, or null before any choice and after a reset. isEnabled
     * requires it, and save sends it as the order's platform.
     */
    private String platform;


    /**
     * Tip choice. save uses its selected position as an index into spList.
     */
    @Bind(R.id.sp_tip)
    Spinner spTip;
    /**
     * Created on the first setTipSpinner call and reused after that, so later changes to spList
     * reach the spinner through notifyDataSetChanged.
     */
    private CommonAdapter<String> spAdapter;

    /**
     * Balance threshold. initData shows a low-balance prompt when the account balance is below
     * this value, so the warning comes before the user fills the form.
     */
    public static final int TIP_BALANCE = 200;


    /**
     * Created only after config loads successfully in initData; geocoder queries through it.
     */
    private GeocodeSearch geocodeSearch;

    /**
     * Tip options as strings such as 5元. save strips 元 and parses the rest as a double, so every
     * entry must keep that form; for example, 5元 parses to 5.0.
     */
    private List<String> spList = new LinkedList<>();

    /**
     * Loads the server config behind a progress dialog. On success it stores config, creates
     * geocodeSearch, and either swaps the progress for a low-balance prompt or simply closes it.
     * On an API error, HTTP error or network failure, the same dialog becomes an error with a
     * retry button. Retry closes the dialog and calls initData again, which opens a fresh progress
     * dialog.
     */
    @Override
    protected void initData() {
        final SweetAlertDialog dialog = DialogUtils.showProgress(this, "正在加载");
        Call<Result<Config>> call = ApiClient.getApi().getConfig();
        call.enqueue(new ApiCallback<Result<Config>>() {
            @Override
            public void success(Call<Result<Config>> call, Response<Result<Config>> response, Result<Config> result) {
                if (result.isSuccess()) {
                    config = result.getBody();

                    geocodeSearch = new GeocodeSearch(getActivity());

                    // Example: a balance of 150 is below 200, so the prompt offers a top-up
                    // through CashActivity or continuing. The cancel handler does nothing further,
                    // so the form stays usable.
                    if (TIP_BALANCE > Store.getCurrentStore().getAccount_balance()) {
                        dialog.dismiss();
                        DialogUtils.showNormal(
                                getActivity(),
                                "余额过低", "您的余额已低于200元，建议您充值后再发布订单", "充值", "继续发布",
                                new DialogUtils.DialogListener() {
                                    @Override
                                    public void onClickConfirm(SweetAlertDialog sweetAlertDialog) {
                                        ActivityUtils.startActivity(getActivity(), CashActivity.class);
                                    }

                                    @Override
                                    public void onClickCancel(SweetAlertDialog sweetAlertDialog) {

                                    }

                                    @Override
                                    public void onDismiss() {

                                    }

                                }
                        );
                    } else {
                        dialog.dismiss();
                    }
                } else {
                    // changeToApiError turns the progress dialog into an error built from the
                    // result, and its confirm button is then reused for the retry.
                    DialogUtils.changeToApiError(dialog, result);
                    dialog.setConfirmText("重试").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            initData();
                        }
                    });
                }
            }

            @Override
            public void error(Call<Result<Config>> call, Response<Result<Config>> response) {
                DialogUtils.changeToError(dialog, response);
                dialog.setConfirmText("重试").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        initData();
                    }
                });
            }

            @Override
            public void failure(Call<Result<Config>> call, Throwable t) {
                DialogUtils.changeToFailure(dialog, t);
                dialog.setConfirmText("重试").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        initData();
                    }
                });
            }
        });
    }

    /**
     * Shows the balance and creates mRouteSearch, which onEvent needs. It also fills spList with
     * the default 101 tip options, 0元 through 100元, with 0元 selected. onEvent later replaces these
     * options with a range taken from the fee response.
     */
    @Override
    protected void initView(int layoutId) {
        Store store = Store.getCurrentStore();
        tvStoreBalance.setText(store.getAccount_balance() + "元");

        mRouteSearch = new RouteSearch(this);

        for (int i = 0; i < 101; i++) {
            spList.add(i + "元");
        }
        // This is the first call, so it creates the adapter and attaches it to spTip.
        setTipSpinner(0);


    }

    /**
     * Builds the adapter on the first call. Later calls only notify it, because it already wraps
     * spList, which callers change in place. In both cases the selection is then reset to
     * selectPosition.
     */
    private void setTipSpinner(int selectPosition) {
        if (spAdapter == null) {
            spAdapter = new CommonAdapter<String>(this, spList, R.layout.item_order_add_tip) {
                @Override
                public void convert(CommonViewHolder holder, String s) {
                    TextView tvTip = holder.getView(R.id.tv_tip);
                    tvTip.setText(s);
                }
            };
            spTip.setAdapter(spAdapter);
        } else {
            spAdapter.notifyDataSetChanged();
        }
        spTip.setSelection(selectPosition);
    }

    /**
     * Wires the platform picker, the area row, the phone lookup and mode toggle, the memo phrases,
     * and the submit button. Five text fields share one watcher that re-evaluates isEnabled after
     * each edit. The button's state is also set once at the end, so it is correct before any
     * typing.
     */
    @Override
    protected void addViewListener() {

        //外卖平台
        View.OnClickListener takeOutOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides all four labels, then shows only the tapped one along with the
                // order-number field and the reset label, so exactly one platform stays visible
                // while a choice is made.
                tvBaidu.setVisibility(View.GONE);
                tvEleme.setVisibility(View.GONE);
                tvMeituan.setVisibility(View.GONE);
                tvOther.setVisibility(View.GONE);
                v.setVisibility(View.VISIBLE);
                etTakeOut.setVisibility(View.VISIBLE);
                tvTakeOut.setVisibility(View.VISIBLE);
                TextView textView = (TextView) v;
                // The label's displayed text is the value that gets sent, so changing a label's
                // text in the layout changes the platform value posted.
                platform = textView.getText().toString();
            }
        };
        tvBaidu.setOnClickListener(takeOutOnClickListener);
        tvEleme.setOnClickListener(takeOutOnClickListener);
        tvMeituan.setOnClickListener(takeOutOnClickListener);
        tvOther.setOnClickListener(takeOutOnClickListener);
        tvTakeOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvBaidu.setVisibility(View.VISIBLE);
                tvEleme.setVisibility(View.VISIBLE);
                tvMeituan.setVisibility(View.VISIBLE);
                tvOther.setVisibility(View.VISIBLE);
                etTakeOut.setVisibility(View.GONE);
                tvTakeOut.setVisibility(View.GONE);
                // With platform null, isEnabled fails the next time it is evaluated.
                platform = null;
            }
        });

        rlArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(getActivity(), AreaActivity.class);
            }
        });

        etGivePhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Looks up stored addresses only in the mode labelled 换座机, and only when the field
                // holds exactly 11 characters. Any edit that leaves the length at 11, such as
                // replacing one character, runs the lookup again.
                if (tvPhoneType.getText().toString().equals("换座机")
                        && etGivePhone.getText().length() == 11) {
                    getAddress();
                }
            }
        });

        tvPhoneType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to the other mode prefills the stored city_code, or 0791 when none is
                // set, plus a hyphen, and puts the cursor after it. Switching back clears the
                // field. The label changes before setText, so the phone watchers see the new mode.
                if (tvPhoneType.getText().toString().equals("换座机")) {
                    tvPhoneType.setText("换手机");
                    etGivePhone.setText(AppConfig.getString("city_code", "0791") + "-");
                    etGivePhone.setSelection(etGivePhone.getText().length());
                } else {
                    tvPhoneType.setText("换座机");
                    etGivePhone.setText("");
                }
            }
        });

        etGiveAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        // Returning true consumes every editor action on the address field, so the default
        // handling, such as moving focus to the next field, is skipped.
        etGiveAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });

        // Adds or removes the checkbox's label text in the memo. Adding puts a comma before the
        // label unless the memo is empty or already ends in a comma. For example, A plus B gives
        // A,B; A, plus B gives A,B; and an empty memo plus B gives B.
        CheckBox.OnCheckedChangeListener checkedChangeListener = new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String memo = etMemo.getText().toString();
                if (isChecked) {
                    // For an empty memo, lastIndexOf returns -1 and length - 1 is also -1, so
                    // lastIs is true there as well; the empty check on the next line covers the
                    // same case.
                    boolean lastIs = etMemo.getText().toString().lastIndexOf(",") == etMemo.getText().length() - 1;
                    if (!TextUtils.isEmpty(memo) && !lastIs) {
                        etMemo.setText(memo + "," + buttonView.getText().toString());
                    } else {
                        etMemo.setText(memo + buttonView.getText().toString());
                    }

                } else {
                    // Removal tries ",label" first, then "label," and otherwise the bare label, so
                    // unchecking B in "B,C" leaves "C". Only the first match of the literal text is
                    // removed, so the same words typed elsewhere in the memo stay.
                    if (memo.contains("," + buttonView.getText())) {
                        etMemo.setText(memo.replaceFirst(Pattern.quote("," + buttonView.getText()), ""));
                    } else if (memo.contains(buttonView.getText() + ",")) {
                        etMemo.setText(memo.replaceFirst(Pattern.quote(buttonView.getText() + ","), ""));
                    } else if (memo.contains(buttonView.getText())) {
                        etMemo.setText(memo.replaceFirst(Pattern.quote(buttonView.getText().toString()), ""));
                    }
                }

            }
        };
        cbMemo1.setOnCheckedChangeListener(checkedChangeListener);
        cbMemo2.setOnCheckedChangeListener(checkedChangeListener);
        cbMemo3.setOnCheckedChangeListener(checkedChangeListener);
        cbMemo4.setOnCheckedChangeListener(checkedChangeListener);

        // Unchecks any checked box whose label text no longer occurs in a hand-edited memo. That
        // uncheck runs the checkbox listener, which finds no text to remove and so makes no
        // setText call. The two listeners therefore stop after one round.
        etMemo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String memo = s.toString();
                if (!memo.contains(cbMemo1.getText().toString()) && cbMemo1.isChecked()) {
                    cbMemo1.setChecked(false);
                }
                if (!memo.contains(cbMemo2.getText().toString()) && cbMemo2.isChecked()) {
                    cbMemo2.setChecked(false);
                }
                if (!memo.contains(cbMemo3.getText().toString()) && cbMemo3.isChecked()) {
                    cbMemo3.setChecked(false);
                }
                if (!memo.contains(cbMemo4.getText().toString()) && cbMemo4.isChecked()) {
                    cbMemo4.setChecked(false);
                }
            }
        });

        // Shared by the amount, fee, phone, address and order-number fields. Only edits to these
        // five fields re-evaluate the button; tvArea and platform are read during that evaluation.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btnSubmit.setEnabled(isEnabled());
            }
        };
        etStoreAmount.addTextChangedListener(watcher);
        etDeliverFee.addTextChangedListener(watcher);
        etGivePhone.addTextChangedListener(watcher);
        etGiveAddress.addTextChangedListener(watcher);
        etTakeOut.addTextChangedListener(watcher);

        // Sets the initial state before any typing. With all fields empty, the button starts
        // disabled.
        btnSubmit.setEnabled(isEnabled());
        btnSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                save();
            }
        });
    }

    /**
     * Parses the tip, fee and order amount, and checks that the store can pay the fee plus the
     * tip. It then builds an Order from the form, the current store and the place set by onEvent,
     * and posts it as JSON. Nothing is sent when parsing fails or the balance is short.
     */
    private void save() {
        double tip;
        double delivery_fee;
        double delivery_fee_amount;
        double order_amount;
        try {
             // Example: the selected entry 5元 gives a tip of 5.0. With a fee of 8,
             // delivery_fee_amount is the MathUtils.addForDouble sum of 5.0 and 8.0.
             tip = Double.parseDouble(spList.get(spTip.getSelectedItemPosition()).replace("元", ""));
             delivery_fee = Double.parseDouble(etDeliverFee.getText().toString());
             delivery_fee_amount = MathUtils.addForDouble(tip, delivery_fee);
             order_amount = Double.parseDouble(etStoreAmount.getText().toString());
        } catch (Throwable e) {
            SnackbarUtils.showError(etDeliverFee, "金额输入有误");
            return;
        }

        // Compares the fee plus tip, not the order amount, with the balance. For example, a total
        // of 13 against a balance of 10 opens the top-up prompt and builds no order.
        if (delivery_fee_amount > Store.getCurrentStore().getAccount_balance()) {
            DialogUtils.showNormal(
                    OrderAddActivity2.this,
                    "余额不足", "您的账户余额为" + Store.getCurrentStore().getAccount_balance() + "元，不足支付运费（含小费）" + delivery_fee_amount + "元，现在充值？", "充值", "取消",
                    new DialogUtils.DialogListener() {
                        @Override
                        public void onClickConfirm(SweetAlertDialog sweetAlertDialog) {
                            ActivityUtils.startActivity(getActivity(), CashActivity.class);
                        }

                        @Override
                        public void onClickCancel(SweetAlertDialog sweetAlertDialog) {

                        }

                        @Override
                        public void onDismiss() {

                        }
                    }
            );
        } else {
            Order order = new Order();
            // Both timestamps come from the device clock in Order.DATE_PATTERN. They are read
            // separately, so they can differ across a second boundary.
            order.setCreated_at(DateUtils.getStringDate(System.currentTimeMillis(), Order.DATE_PATTERN));
            order.setUpdated_at(DateUtils.getStringDate(System.currentTimeMillis(), Order.DATE_PATTERN));
            order.setDelivery_distance(delivery_distance);
            order.setDelivery_fee(delivery_fee);
            order.setTip(tip);
            order.setDelivery_fee_amount(delivery_fee_amount);
            order.setMemo(etMemo.getText().toString());
            order.setOrder_amount(order_amount);

            Store store = Store.getCurrentStore();
            // The store address is the area followed by the street address, concatenated with no
            // separator.
            order.setStore_address(store.getArea() + store.getAddress());
            order.setStore_lat(store.getStore_lat());
            order.setStore_lot(store.getStore_lot());
            order.setStore_name(store.getStore_name());
            order.setStore_photo(store.getStore_photo());
            order.setStore_mobile(store.getMobile());
            order.setFk_store_id(store.getId());

            // The place's coordinates come from the last AreaEvent. The rejection path that sets
            // giveLatLng to null also empties tvArea, which isEnabled requires.
            order.setReceived_lat(giveLatLng.getLatitude());
            order.setReceived_lot(giveLatLng.getLongitude());
            order.setReceved_mobile(etGivePhone.getText().toString());
            // The received address joins snippet, the area title and the typed detail with no
            // separators. For example, Road 1, Block A and Room 3 give Road 1Block ARoom 3.
            order.setReceved_address(snippet + tvArea.getText().toString() + etGiveAddress.getText().toString());
            order.setDeliver_mobile(etGivePhone.getText().toString());

            // platform is the tapped label's text, and the order number is sent exactly as typed.
            order.setPlatform(platform);
            order.setPlatform_num(etTakeOut.getText().toString());

            order.setBuilding(tvArea.getText().toString());
            order.setDetail_address(etGiveAddress.getText().toString());

            final SweetAlertDialog dialog = DialogUtils.showProgress(this, "正在发布");
            // The order goes to saveOrder as a single JSON string made by the app's shared Gson
            // instance.
            String json = AppConfig.getGson().toJson(order);
            Log.e("发布订单json", json);
            Call<Result> call = ApiClient.getApi().saveOrder(json);
            call.enqueue(new ApiCallback<Result>() {
                @Override
                public void success(Call<Result> call, Response<Result> response, Result result) {
                    if (result.isSuccess()) {
                        // On success, the progress dialog becomes a success message showing the
                        // server's text. Dismissing it in any way finishes this activity through
                        // the dismiss listener set below.
                        dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        dialog.setTitleText("").setContentText(result.getMsg());
                        dialog.setConfirmText("确定");
                        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        });
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                OrderAddActivity2.this.finish();
                            }
                        });

                        // Posted right away, while the success dialog is still open, so EventBus
                        // subscribers receive a refresh for Order.STATE_WAIT.
                        OrderRefreshEvent event = new OrderRefreshEvent();
                        event.setState(Order.STATE_WAIT);
                        EventBus.getDefault().post(event);
                    } else {
                        // Failures leave the dialog showing the error and keep the screen open, so
                        // the form can be submitted again.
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
    }

    /**
     * Requires the amount, fee, phone, detail address, area title, platform and order number to be
     * non-empty according to the app's TextUtils. It checks only that values are present; number
     * format is left to save.
     */
    private boolean isEnabled() {
        return !TextUtils.isEmpty(etStoreAmount) &&
                !TextUtils.isEmpty(etDeliverFee) &&
                !TextUtils.isEmpty(etGivePhone) &&
                !TextUtils.isEmpty(etGiveAddress) &&
                !TextUtils.isEmpty(tvArea) &&
                !TextUtils.isEmpty(platform) &&
                !TextUtils.isEmpty(etTakeOut);
    }

    /**
     * 获取常用地址
     */
    private void getAddress() {
        // Fetches the stored addresses for the typed phone. No results shows a snackbar, one
        // result is applied at once, and several open a chooser of detail addresses with a
        // manual-entry button. A chosen address becomes an AreaEvent passed straight to onEvent on
        // this instance, not posted, so it goes through the same distance and fee steps as any
        // picked place.
        String mobile = etGivePhone.getText().toString();
        final SweetAlertDialog dialog = DialogUtils.showProgress(getActivity(), "加载地址");
        Call<Result<List<UserAddress>>> call = ApiClient.getApi().getUserAddressList(mobile);
        call.enqueue(new ApiCallback<Result<List<UserAddress>>>() {
            @Override
            public void success(Call<Result<List<UserAddress>>> call, Response<Result<List<UserAddress>>> response, Result<List<UserAddress>> result) {
                // Each callback closes the progress dialog first, so outcomes are reported through
                // snackbars instead.
                dialog.dismiss();
                if (result.isSuccess()) {
                    final List<UserAddress> list = result.getBody();
                    if (list.isEmpty()) {
                        SnackbarUtils.showError(etDeliverFee, "未获取到收货地址,请手动输入收货地址");
                    } else if (list.size() == 1) {
                        UserAddress address = list.get(0);
                        AreaEvent event = new AreaEvent();
                        event.setTitle(address.getBuilding());
                        event.setAddress(address.getDetail_address());
                        LatLonPoint point = new LatLonPoint(address.getReceived_lat(), address.getReceived_lot());
                        event.setPoint(point);
                        onEvent(event);
                    } else {
                        // addressArray labels the chooser rows in list order, so the clicked index
                        // which selects the matching entry of list.
                        String[] addressArray = new String[list.size()];
                        final String[] buildingArray = new String[list.size()];
                        for (int i = 0; i < result.getBody().size(); i++) {
                            addressArray[i] = result.getBody().get(i).getDetail_address();
                            buildingArray[i] = result.getBody().get(i).getBuilding();
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());  //先得到构造器
                        builder.setIcon(R.drawable.ic_launcher);
                        builder.setTitle("选择地址");
                        builder.setItems(addressArray, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                UserAddress address = list.get(which);
                                AreaEvent event = new AreaEvent();
                                event.setTitle(address.getBuilding());
                                event.setAddress(address.getDetail_address());
                                LatLonPoint point = new LatLonPoint(address.getReceived_lat(), address.getReceived_lot());
                                event.setPoint(point);
                                onEvent(event);
                            }
                        });
                        // Manual entry selects the current address text and focuses the field, so
                        // typing replaces it.
                        builder.setNegativeButton("手动输入", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                etGiveAddress.selectAll();
                                etGiveAddress.requestFocus();
                            }
                        });
                        builder.show();
                    }


                } else {
                    SnackbarUtils.showError(etDeliverFee, "加载地址失败，请手动填写");
                }
            }

            @Override
            public void error(Call<Result<List<UserAddress>>> call, Response<Result<List<UserAddress>>> response) {
                dialog.dismiss();
                SnackbarUtils.showError(etDeliverFee, "加载地址失败，请手动填写");
            }

            @Override
            public void failure(Call<Result<List<UserAddress>>> call, Throwable t) {
                dialog.dismiss();
                SnackbarUtils.showError(etDeliverFee, "加载地址失败，请手动填写");
            }
        });
    }

    /**
     * 地址转坐标
     */
    private void geocoder() {
        // Locates the typed address text by geocoding it in the stored current_city, or its
        // default, and uses the straight-line distance to the store before requesting the fee. A
        // fee already cached for the same text skips all of that.
        if (addressMap.get(etGiveAddress.getText().toString()) != null) {
            etDeliverFee.setText(String.valueOf(addressMap.get(etGiveAddress.getText().toString())));
            try {
                double amount = Double.parseDouble(etDeliverFee.getText().toString());
                if (!(amount == addressMap.get(etGiveAddress.getText().toString()))) {
                    SnackbarUtils.showSuccess(etGiveAddress, "运费已更新");
                }
            } catch (Throwable e) {
            }
        } else {
            final SweetAlertDialog dialog = DialogUtils.showProgress(getActivity(), "正在GPS定位收货地址");
            final String address = etGiveAddress.getText().toString();
            // The listener is set again on each call. The shared geocodeSearch holds a single
            // listener, so a result arrives at the newest closure and its dialog.
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int i) {

                }

                @Override
                public void onGeocodeSearched(GeocodeResult result, int i) {
                    // 解析result获取经纬度
                    if (i == 1000) {
                        // Only result code 1000 with at least one match takes this path. The first
                        // match becomes the recipient point, and the distance is the straight line
                        // from it to the store in metres.
                        if (result != null && result.getGeocodeAddressList() != null
                                && !result.getGeocodeAddressList().isEmpty()) {
                            //address为结构化地址，解析成功后可以获取相应经纬度
                            giveLatLng = result.getGeocodeAddressList().get(0).getLatLonPoint();
                            delivery_distance = AMapUtils.calculateLineDistance(
                                    new LatLng(giveLatLng.getLatitude(), giveLatLng.getLongitude()),
                                    new LatLng(Store.getCurrentStore().getStore_lat(), Store.getCurrentStore().getStore_lot()));
                            if (delivery_distance > 5000) {

                            }
                            //调用接口
                            Call<Result<Tip>> call = ApiClient.getApi().getFee(Order.getDistance(delivery_distance));
                            call.enqueue(new ApiCallback<Result<Tip>>() {

                                @Override
                                public void success(Call<Result<Tip>> call, Response<Result<Tip>> response, Result<Tip> result) {
                                    if (result.isSuccess()) {
                                        dialog.dismiss();
                                        // The fee is cached under the address text as it reads
                                        // when the response arrives, which is the key the next
                                        // lookup checks.
                                        addressMap.put(etGiveAddress.getText().toString(), result.getData().getFee());
                                        etDeliverFee.setText(String.valueOf(result.getData().getFee()));
		                                if (result.getBody().getIsTip() == 1) {
			                                tvTip.setVisibility(View.VISIBLE);
		                                } else {
			                                tvTip.setVisibility(View.GONE);
		                                }
                                        SnackbarUtils.showSuccess(btnSubmit, "GPS定位成功，已生成运费");
                                    } else {
                                        // Each failure path offers a retry, which reruns geocoder
                                        // with the current text, or an edit, which selects the
                                        // address for retyping.
                                        DialogUtils.changeToApiError(dialog,  result);
                                        dialog.setTitleText("GPS定位失败")
                                                .setConfirmText("重试")
                                                .setCancelText("修改地址")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        sweetAlertDialog.dismiss();
                                                        geocoder();
                                                    }
                                                })
                                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        sweetAlertDialog.dismiss();
                                                        etGiveAddress.selectAll();
                                                        etGiveAddress.requestFocus();
                                                    }
                                                });
                                    }
                                }

                                @Override
                                public void error(Call<Result<Tip>> call, Response<Result<Tip>> response) {
                                    DialogUtils.changeToError(dialog, response);
                                    dialog.setTitleText("GPS定位失败")
                                            .setConfirmText("重试")
                                            .setCancelText("修改地址")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    sweetAlertDialog.dismiss();
                                                    geocoder();
                                                }
                                            })
                                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    sweetAlertDialog.dismiss();
                                                    etGiveAddress.selectAll();
                                                    etGiveAddress.requestFocus();
                                                }
                                            });
                                }

                                @Override
                                public void failure(Call<Result<Tip>> call, Throwable t) {
                                    DialogUtils.changeToFailure(dialog, t);
                                    dialog.setTitleText("GPS定位失败")
                                            .setConfirmText("重试")
                                            .setCancelText("修改地址")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    sweetAlertDialog.dismiss();
                                                    geocoder();
                                                }
                                            })
                                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    sweetAlertDialog.dismiss();
                                                    etGiveAddress.selectAll();
                                                    etGiveAddress.requestFocus();
                                                }
                                            });
                                }
                            });
                        }
                    } else {
                        // Any other result code shows the same retry-or-edit choice with empty
                        // content text.
                        dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("GPS定位失败")
                                .setConfirmText("重试")
                                .setCancelText("修改地址")
                                .setContentText("")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        geocoder();
                                    }
                                })
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        etGiveAddress.selectAll();
                                        etGiveAddress.requestFocus();
                                    }
                                });
                    }

                }
            });
            // name表示地址，第二个参数表示查找地址的城市
            GeocodeQuery query = new GeocodeQuery(address, AppConfig.getString("current_city", "南昌"));
            // Asynchronous; onGeocodeSearched above receives the outcome on the listener set for
            // this call.
            geocodeSearch.getFromLocationNameAsyn(query);
        }
    }

    /* -----地图自带导航--- */
    private RouteSearch mRouteSearch;

    /**
     * Refreshes the balance label when this screen comes back to the front, for example after
     * CashActivity. save reads the balance from Store.getCurrentStore() directly, not from this
     * label.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Store store = Store.getCurrentStore();
        tvStoreBalance.setText(store.getAccount_balance() + "元");
    }

    /**
     * Views are bound here, before the activity registers with EventBus, so AreaEvents delivered
     * after registration find the fields set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters, so the default EventBus no longer holds this activity once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Address text from the last AreaEvent. It starts empty, and save places it first in the
     * received address.
     */
    private String snippet = "";

    /**
     * Applies a picked place. It records the title, point and address, then either fills the fee
     * from the cache or measures the riding distance from the store. Places over 5 km are
     * rejected; otherwise it requests the fee and rebuilds the tip options. The retry buttons
     * below call onEvent again with the same event; by then giveLatLng already holds this event's
     * point.
     */
    @Subscribe
    public void onEvent(final AreaEvent event) {
        // The cached fees were worked out for the place last picked: another place needs its own
        // distance and fee.
        if (!event.getPoint().equals(giveLatLng)) {
            addressMap.clear();
        }
        tvArea.setText(event.getTitle());
        giveLatLng = event.getPoint();
        snippet = event.getAddress();

        // Fees are cached by the exact text of the detail-address field, for the place last picked.
        // A hit reuses the stored fee and skips both the route search and the fee request.
        if (addressMap.get(etGiveAddress.getText().toString()) != null) {
            etDeliverFee.setText(String.valueOf(addressMap.get(etGiveAddress.getText().toString())));
            try {
                double amount = Double.parseDouble(etDeliverFee.getText().toString());
                if (!(amount == addressMap.get(etGiveAddress.getText().toString()))) {
                    SnackbarUtils.showSuccess(etGiveAddress, "运费已更新");
                }
            } catch (Throwable e) {
            }
        } else {
            // Cache miss: a riding route from the store's coordinates to the picked point supplies
            // the distance.
            final SweetAlertDialog dialog = DialogUtils.showProgress(OrderAddActivity2.this, "正在定位");
            final LatLonPoint startPoint = new LatLonPoint(Store.getCurrentStore().getStore_lat(), Store.getCurrentStore().getStore_lot());
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    startPoint, giveLatLng);

            final RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(
                    fromAndTo, 0);
            // Setting the listener on each call means mRouteSearch reports to the newest closure,
            // which captures this call's dialog and event.
            mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult result, int i) {

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

                }

                @Override
                public void onRideRouteSearched(RideRouteResult result, int errorCode) {
                    // Only code 1000 with a non-empty path list uses the route distance; any other
                    // outcome falls through to the straight-line distance.
                    if (errorCode == 1000 && result != null && result.getPaths() != null
                            && result.getPaths().size() > 0) {
                        final RidePath ridePath = result.getPaths().get(0);
                        // The first returned path's distance is used, and no other paths are
                        // compared.
                        delivery_distance = ridePath.getDistance();
                    } else {
                        // 没有骑行路线时按直线距离计算
                        delivery_distance = AMapUtils.calculateLineDistance(
                                new LatLng(giveLatLng.getLatitude(), giveLatLng.getLongitude()),
                                new LatLng(Store.getCurrentStore().getStore_lat(), Store.getCurrentStore().getStore_lot()));
                    }
                    // Distances are in metres, so a route over 5 km rejects the selection. The
                    // area label is emptied so its hint shows, the detail address is cleared and
                    // giveLatLng becomes null. No fee is requested or cached. The empty label
                    // keeps submit off until a place within 5 km is picked.
                    if (delivery_distance > 5000) {
                        // The progress dialog becomes a single-button warning and is not dismissed
                        // here, so the user closes it.
                        dialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                        dialog.showCancelButton(false);
                        dialog.setConfirmText("确定");
                        dialog.setTitleText("距离过远")
                                .setContentText("您所选的位置配送距离超过5公里,请重新选择");
                        tvArea.setText("");
                        etGiveAddress.setText("");
                        giveLatLng = null;
                    } else {
                        //调用接口
                        Call<Result<Tip>> call = ApiClient.getApi().getFee(Order.getDistance(delivery_distance));
                        // Requests the fee for the distance as converted by Order.getDistance.
                        call.enqueue(new ApiCallback<Result<Tip>>() {

                            @Override
                            public void success(Call<Result<Tip>> call, Response<Result<Tip>> response, Result<Tip> result) {
                                if (result.isSuccess()) {
                                    dialog.dismiss();
                                    // Cached under the detail text current when the reply arrives.
                                    // On entry, the cache was cleared if the point changed.
                                    addressMap.put(etGiveAddress.getText().toString(), result.getData().getFee());
                                    etDeliverFee.setText(String.valueOf(result.getData().getFee()));
                                    // The tip options are rebuilt in place, so the adapter, which
                                    // wraps spList, shows the new range.
                                    spList.clear();

                                    // With getIsTip() == 1, the floor is the response's tip cast
                                    // to int, so 3.7 becomes 3; otherwise the floor is 0. The loop
                                    // below stops before 101. For example, a tip of 3 gives 3元 to
                                    // 100元, which is 98 entries, and no tip gives 0元 to 100元. A
                                    // floor of 100 or more makes max equal min, which leaves the
                                    // list empty.
                                    int min = result.getBody().getIsTip() == 1
                                            ? (int) result.getBody().getTip()
                                            : 0;
                                    int max = min >= 100 ? min : 101;
                                    for (int i = min; i < max; i++) {
                                        spList.add(i + "元");
                                    }

                                    // Position 0 is the lowest allowed tip, so save uses the floor
                                    // unless the user picks a higher one.
                                    setTipSpinner(0);

                                    if (result.getBody().getIsTip() == 1) {
                                        tvTip.setVisibility(View.VISIBLE);
                                    } else {
                                        tvTip.setVisibility(View.GONE);
                                    }
                                    SnackbarUtils.showSuccess(btnSubmit, "GPS定位成功，已生成运费");
                                } else {
                                    // These errors offer only a retry. The retry reruns onEvent
                                    // with the same event, so the cache check and the route search
                                    // run again too.
                                    DialogUtils.changeToApiError(dialog,  result);
                                    dialog.setTitleText("GPS定位失败")
                                            .setConfirmText("重试")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    sweetAlertDialog.dismiss();
                                                    onEvent(event);
                                                }
                                            });
                                }
                            }

                            @Override
                            public void error(Call<Result<Tip>> call, Response<Result<Tip>> response) {
                                DialogUtils.changeToError(dialog, response);
                                dialog.setTitleText("GPS定位失败")
                                        .setConfirmText("重试")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                                onEvent(event);
                                            }
                                        });
                            }

                            @Override
                            public void failure(Call<Result<Tip>> call, Throwable t) {
                                DialogUtils.changeToFailure(dialog, t);
                                dialog.setTitleText("GPS定位失败")
                                        .setConfirmText("重试")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                                onEvent(event);
                                            }
                                        });
                            }
                        });
                    }
                }
            });
            // Asynchronous. The progress dialog stays open until onRideRouteSearched dismisses it,
            // turns it into the distance warning, or turns it into an error.
            mRouteSearch.calculateRideRouteAsyn(query);
        }
    }

}
