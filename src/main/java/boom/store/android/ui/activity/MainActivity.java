/*
 * Runs the store owner's home screen: a drawer with an account header and menu, an advertisement
 * banner, three order tabs in a ViewPager, and a panel that switches between order data and a
 * prompt depending on the current store's audit state. onCreate binds views, registers with
 * EventBus, starts the update check, shows the banner from cached JSON while fetching fresh ads,
 * and hands runtime permissions to the base class helper. The two permission callbacks then start
 * location, push alias setup and token update, or record the refusal. onResume redraws the header,
 * the audit-state panel and any pushed notice from stored data each time the screen shows.
 * EventBus delivers password-change and login-result events that send the user back to
 * LoginActivity, and the registration made in onCreate is removed in onDestroy.
 */
package boom.store.android.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import boom.store.android.R;
import boom.store.android.api.ApiCallback;
import boom.store.android.api.ApiClient;
import boom.store.android.api.Urls;
import boom.store.android.application.AppConfig;
import boom.store.android.application.JPushReceiver;
import boom.store.android.base.BaseActivity;
import boom.store.android.base.BaseOnClickListener;
import boom.store.android.event.CreateTipMessageEvent;
import boom.store.android.event.Event;
import boom.store.android.event.HideTipMessageEvent;
import boom.store.android.event.TipMessageEventBus;
import boom.store.android.logic.UpdateLogic;
import boom.store.android.model.Advertisement;
import boom.store.android.model.ChangePasswordEvent;
import boom.store.android.model.LoginResultEvent;
import boom.store.android.model.Notice;
import boom.store.android.model.Result;
import boom.store.android.model.Store;
import boom.store.android.ui.fragment.OrderCompleteFragment;
import boom.store.android.ui.fragment.OrderDeliveringFragment;
import boom.store.android.ui.fragment.OrderWaitFragment;
import boom.store.android.ui.widget.SlidingTabLayout;
import boom.store.android.utils.ActivityUtils;
import boom.store.android.utils.DateUtils;
import boom.store.android.utils.DialogUtils;
import boom.store.android.utils.MapUtils;
import boom.store.android.utils.PreferenceUtils;
import boom.store.android.utils.RealmUtils;
import boom.store.android.utils.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {


    /**
     * Advertisements last parsed by setAdList. The banner click handler indexes into this list by
     * page position, so it must stay in the same order as the image URL list given to the banner.
     */
    private List<Advertisement> adList;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.banner)
    ConvenientBanner banner;
    @Bind(R.id.stl_layout)
    SlidingTabLayout stlLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.rl_data_layout)
    RelativeLayout dataLayout;
    @Bind(R.id.tv_info_title)
    TextView tvInfoTitle;
    @Bind(R.id.tv_info_tip)
    TextView tvInfoTip;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.btn_addOrder)
    Button btnAddOrder;
    @Bind(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @Bind(R.id.content_main)
    LinearLayout contentMain;
    @Bind(R.id.nav_view)
    NavigationView navView;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.btn_refresh_deliver)
    Button btnRefreshStore;

    /**
     * Set by the first back press and cleared by a timer 5 seconds later; a second press while it
     * is true exits.
     */
    private boolean isExit;

    /**
     * Views inside the navigation drawer header, looked up once in onCreate and refilled from the
     * current store in onResume and after a store refresh.
     */
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvAccount;

    // Below Android 6.0 permissions are granted at install time
    public static boolean CAN_CALL_PHONE = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;

    /**
     * Tab fragments created lazily by SlidingTabAdapter.getItem and kept here, so later calls for
     * the same position return the same instance.
     */
    private OrderWaitFragment waitFragment;
    private OrderDeliveringFragment deliveringFragment;
    private OrderCompleteFragment completeFragment;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the activity stops receiving
        // ChangePasswordEvent and LoginResultEvent once destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must run right after setContentView and before anything below touches toolbar,
        // drawerLayout, navView or the other bound fields, which are null until then.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // 检查更新
        UpdateLogic.firUpdate(this);

        // 注册事件总线
        EventBus.getDefault().register(this);

        // The toggle links the toolbar's navigation button to the drawer, and syncState sets the
        // icon to match whether the drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        navView.setNavigationItemSelectedListener(this);

        // Header index 0 is the only header this code reads. Clicking anywhere on it opens
        // StoreAuditActivity.
        View headerView = navView.getHeaderView(0);
        ivAvatar = (ImageView) headerView.findViewById(R.id.iv_avatar);
        tvName = (TextView) headerView.findViewById(R.id.tv_name);
        tvAccount = (TextView) headerView.findViewById(R.id.tv_account);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(getActivity(), StoreAuditActivity.class);
            }
        });

        // 添加订单
        btnAddOrder.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                ActivityUtils.startActivity(getActivity(), OrderAddActivity2.class);
            }
        });

        // setAdList runs immediately with whatever ad JSON is cached, so the banner appears at
        // once. The request in getAdList is asynchronous and calls setAdList again when fresh data
        // arrives.
        getAdList();
        setAdList();
        setViewPage();

        // Chooses the panel by audit state. The not-submitted and under-review states both hide
        // the order data and show the prompt, with submit enabled only for the first, while a
        // normal store shows the data. A state matching none of the three leaves the views as the
        // layout defines them. onResume repeats this check right after onCreate and, for the
        // under-review case, re-enables submit with a resubmit label, so its settings are what the
        // user ends up seeing.
        Store store = Store.getCurrentStore();
        if (store.isUnaudit()) {
            dataLayout.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
            tvInfoTitle.setText("请提交店铺信息");
            tvInfoTip.setText("你需要提交营业执照等相关信息");
            btnSubmit.setEnabled(true);
        } else if (store.isAuditing()) {
            dataLayout.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
            tvInfoTitle.setText("已经提交了店铺信息");
            tvInfoTip.setText("请耐心等待，管理员将尽快对您的店铺信息进行审核");
            btnSubmit.setEnabled(false);
        } else if (store.isNormal()) {
            dataLayout.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
        }
        btnSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // The anonymous Event subclass holds the same audit-state panel logic, reapplied
                // from the stored store whenever its callback runs with a Store.
                new Event<Store>() {
                    @Override
                    public void callback(Store event) {
                        Store store = Store.getCurrentStore();
                        if (store.isUnaudit()) {
                            dataLayout.setVisibility(View.GONE);
                            layoutEmpty.setVisibility(View.VISIBLE);
                            tvInfoTitle.setText("请提交店铺信息");
                            tvInfoTip.setText("你需要提交营业执照等相关信息");
                            btnSubmit.setEnabled(true);
                        } else if (store.isAuditing()) {
                            dataLayout.setVisibility(View.GONE);
                            layoutEmpty.setVisibility(View.VISIBLE);
                            tvInfoTitle.setText("已经提交了店铺信息");
                            tvInfoTip.setText("请耐心等待，管理员将尽快对您的店铺信息进行审核");
                            btnSubmit.setEnabled(false);
                        } else if (store.isNormal()) {
                            dataLayout.setVisibility(View.VISIBLE);
                            layoutEmpty.setVisibility(View.GONE);
                        }
                    }
                };
                ActivityUtils.startActivity(getActivity(), StoreAuditActivity.class);
            }
        });

        btnRefreshStore.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // Shows a progress dialog, then asks the server for the store record by the
                // current store's mobile number. The same dialog object is handed to each outcome,
                // so it is either dismissed or turned into an error message.
                final SweetAlertDialog dialog = DialogUtils.showProgress(getActivity(), "正在刷新");
                Call<Result<Store>> call = ApiClient.getApi().getStoreByMobile(Store.getCurrentStore().getMobile());
                call.enqueue(new ApiCallback<Result<Store>>() {
                    @Override
                    public void success(Call<Result<Store>> call, Response<Result<Store>> response, Result<Store> resultObject) {
                        // On success the fresh store is saved through RealmUtils before
                        // Store.getCurrentStore is read again, so the header and panel below
                        // reflect the server's data. A reply that is not a success turns the
                        // progress dialog into the API error instead of dismissing it.
                        if (resultObject.isSuccess()) {
                            dialog.dismiss();
                            RealmUtils.save(resultObject.getBody(), true);
                            Store store = Store.getCurrentStore();
                            ivAvatar.setImageResource(R.mipmap.ic_default_avatar);
                            tvName.setText(TextUtils.isEmpty(store.getStore_name()) ?
                                    "未设置名称" : store.getStore_name());
                            tvAccount.setText(store.getMobile());

                            if (store.isUnaudit()) {
                                dataLayout.setVisibility(View.GONE);
                                layoutEmpty.setVisibility(View.VISIBLE);
                                tvInfoTitle.setText("请提交店铺信息");
                                tvInfoTip.setText("你需要提交营业执照等相关信息");
                                btnSubmit.setEnabled(true);
                                btnSubmit.setText("提交店铺信息");
                            } else if (store.isAuditing()) {
                                dataLayout.setVisibility(View.GONE);
                                layoutEmpty.setVisibility(View.VISIBLE);
                                tvInfoTitle.setText("已经提交了店铺信息");
                                tvInfoTip.setText("请耐心等待，管理员将尽快对您的店铺信息进行审核");
                                btnSubmit.setEnabled(true);
                                btnSubmit.setText("重新提交");
                            } else if (store.isNormal()) {
                                dataLayout.setVisibility(View.VISIBLE);
                                layoutEmpty.setVisibility(View.GONE);
                            }
                        } else {
                            DialogUtils.changeToApiError(dialog, resultObject);
                        }
                    }

                    @Override
                    public void error(Call<Result<Store>> call, Response<Result<Store>> response) {
                        // error is given the response and failure the throwable, and each one
                        // turns the same progress dialog into its message.
                        DialogUtils.changeToError(dialog, response);
                    }

                    @Override
                    public void failure(Call<Result<Store>> call, Throwable t) {
                        DialogUtils.changeToFailure(dialog, t);
                    }
                });
            }
        });

        // 申请权限
        String[] permissionArray = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE};
        // On Android 6.0 and above, a READ_PHONE_STATE permission that is already granted triggers
        // the success callback at once and is left out of the request. Otherwise it is added as a
        // third permission. Below 6.0 only the location and call permissions are passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                this.onRequestPermissionResultTrue(Manifest.permission.READ_PHONE_STATE);
            } else {
                permissionArray = new String[]
                        {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                                Manifest.permission.READ_PHONE_STATE};
            }
        }
        // The base class's permission helper handles the request for whichever array was chosen
        // above.
        this.permission(permissionArray);
    }

    /**
     * On Android 6.0 and above this can be reached twice during one onCreate: directly when
     * READ_PHONE_STATE was already granted, and again if the permission helper reports success.
     * The location request, push alias setup and token update may therefore each repeat.
     */
    @Override
    public void onRequestPermissionResultTrue(String... permissions) {
        CAN_CALL_PHONE = true;

        // 发起一次定位获取地址
        MapUtils.onceLocation(this);


        this.setAliasAndTags(MainActivity.this);


        // The token update is gated on READ_PHONE_STATE being granted. The SDK check means that
        // below Android 6.0 updateToken is never called from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED) {
            ApiClient.updateToken(this);
        }
    }

    @Override
    public void onRequestPermissionResultFalse(String... permissions) {
        // Records that calling is not allowed and shows a one-button warning. All three listener
        // methods are empty, so closing the dialog changes nothing else.
        CAN_CALL_PHONE = false;
        DialogUtils.showNormal(this, "未能授权", "您未对系列权限进行授权，将会影响后续操作！",
                "确定", "", new DialogUtils.DialogListener() {
                    @Override
                    public void onClickConfirm(SweetAlertDialog sweetAlertDialog) {
                        // Nothing
                    }

                    @Override
                    public void onClickCancel(SweetAlertDialog sweetAlertDialog) {
                        // Nothing
                    }

                    @Override
                    public void onDismiss() {
                        // Nothing
                    }
                });
    }


    /**
     * Viewpage设置
     */
    private void setViewPage() {
        SlidingTabAdapter mSlidingTabAdapter = new SlidingTabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mSlidingTabAdapter);
        // With three tabs, an offscreen limit of 3 keeps every tab's fragment alive as the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(3);
        stlLayout.setViewPager(viewPager);
    }

    /**
     * With the drawer open, the back press only closes it. Otherwise the first press shows a hint
     * and arms isExit, and a second press within 5 seconds finishes every activity through
     * ActivityUtils before letting the default back handling run.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (isExit) {
            ActivityUtils.finishAllActivity();
            super.onBackPressed();
        } else {
            Toast.makeText(this, "再点一次退出", Toast.LENGTH_SHORT).show();
            isExit = true;
            // A new Timer is created for each arming press. Its task runs on the timer's own
            // thread after 5000 ms and resets isExit, so a press after that shows the hint again.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 5000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to this screen, for example after StoreAuditActivity closes, so the
        // header and panel follow the latest stored store. A blank store name shows placeholder
        // text instead.
        Store store = Store.getCurrentStore();
        ivAvatar.setImageResource(R.mipmap.ic_default_avatar);
        tvName.setText(TextUtils.isEmpty(store.getStore_name()) ?
                "未设置名称" : store.getStore_name());
        tvAccount.setText(store.getMobile());

        if (store.isUnaudit()) {
            dataLayout.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
            tvInfoTitle.setText("请提交店铺信息");
            tvInfoTip.setText("你需要提交营业执照等相关信息");
            btnSubmit.setEnabled(true);
            btnSubmit.setText("提交店铺信息");
        } else if (store.isAuditing()) {
            dataLayout.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
            tvInfoTitle.setText("已经提交了店铺信息");
            tvInfoTip.setText("请耐心等待，管理员将尽快对您的店铺信息进行审核");
            btnSubmit.setEnabled(true);
            btnSubmit.setText("重新提交");
        } else if (store.isNormal()) {
            dataLayout.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
        }

        // Tip
        String noticeTextJson = AppConfig.getString(JPushReceiver.NOTICE_KEY, "NULL");
        // The literal "NULL" is the default passed to AppConfig.getString and marks that no notice
        // has been stored. Any other value is parsed as Notice JSON.
        if (!noticeTextJson.equals("NULL")) {
            Notice notice = AppConfig.getGson().fromJson(noticeTextJson, Notice.class);
            Date date = DateUtils.parse("yyyy-MM-dd", notice.getEnded_at());
            // A notice whose end date is at or before now posts a hide event under its ID. An
            // unexpired one posts a create event with its content and a close action that only
            // hides the tip view.
            if (date.getTime() <= System.currentTimeMillis()) {
                // 已经过期
                HideTipMessageEvent messageEvent = new HideTipMessageEvent(notice.getID());
                TipMessageEventBus.getInstance().post(messageEvent);
            } else {
                CreateTipMessageEvent<Notice> messageEvent = new CreateTipMessageEvent<Notice>(notice.getID());
                messageEvent.setMessage(notice.getNotice_content());
                messageEvent.setAction("关闭");
                messageEvent.setOnActionClickListener(new CreateTipMessageEvent.OnActionClickListener() {
                    @Override
                    public void onClick(View tipMsgView, TextView actionView, Object data) {
                        tipMsgView.setVisibility(View.GONE);
                    }
                });
                TipMessageEventBus.getInstance().post(messageEvent);
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // The cash and order items open their screens only for a store in the normal state.
        // Otherwise a notice dialog with a null listener is shown.
        if (id == R.id.nav_cash) {
            if (!Store.getCurrentStore().isNormal()) {
                DialogUtils.showNormal(this, "资料未审核", "您尚未提交资料或者资料未审核，暂不能进入此功能",
                        "确认", "", null);
            } else {
                ActivityUtils.startActivity(getActivity(), CashActivity.class);
            }
        } else if (id == R.id.nav_order) {
            if (!Store.getCurrentStore().isNormal()) {
                DialogUtils.showNormal(this, "资料未审核", "您尚未提交资料或者资料未审核，暂不能进入此功能",
                        "确认", "", null);
            } else {
                ActivityUtils.startActivity(getActivity(), OrderActivity.class);
            }
        } else if (id == R.id.nav_settings) {
            // Logout asks for confirmation. On confirm, the stored user_account and user_password
            // entries are overwritten with fixed strings and LoginActivity is started.
            DialogUtils.showNormal(this, "确定注销？", "账号信息将会被清空", "确定", "取消",
                    new DialogUtils.DialogListener() {
                        @Override
                        public void onClickConfirm(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            AppConfig.putString("user_account", "user_account");
                            AppConfig.putString("user_password", "user_password");
                            ActivityUtils.startActivity(getActivity(), LoginActivity.class, true);
                        }

                        @Override
                        public void onClickCancel(SweetAlertDialog sweetAlertDialog) {
                            // Nothing
                        }

                        @Override
                        public void onDismiss() {
                            // Nothing
                        }
                    });

        } else if (id == R.id.nav_changePassword) {
            // The change-password screen receives the current store's mobile number under
            // AlertPasswordActivity.DATA_KEY.
            Bundle bundle = new Bundle();
            bundle.putString(AlertPasswordActivity.DATA_KEY, Store.getCurrentStore().getMobile());
            ActivityUtils.startActivity(getActivity(), AlertPasswordActivity.class, bundle);

        } else if (id == R.id.nav_about) {
            ActivityUtils.startActivity(getActivity(), AboutActivity.class);
        }

        // Every branch ends here. The drawer closes, and returning true marks the item as handled,
        // so the menu shows it as selected.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Fetches the ad list asynchronously. On success the body is serialized back to JSON and
     * stored under adJson, then setAdList rebuilds the banner from it; error and failure leave the
     * cached banner as it is.
     */
    private void getAdList() {
        Call<Result<List<Advertisement>>> call = ApiClient.getApi().getAdList();
        call.enqueue(new ApiCallback<Result<List<Advertisement>>>() {
            @Override
            public void success(Call<Result<List<Advertisement>>> call, Response<Result<List<Advertisement>>> response, Result<List<Advertisement>> resultObject) {
                PreferenceUtils.putString("adJson", AppConfig.getGson().toJson(resultObject.getBody()));
                setAdList();
            }

            @Override
            public void error(Call<Result<List<Advertisement>>> call, Response<Result<List<Advertisement>>> response) {
                // Nothing
            }

            @Override
            public void failure(Call<Result<List<Advertisement>>> call, Throwable t) {
                // Nothing
            }
        });
    }

    public void setAdList(){
        // The default is an empty JSON array, so a first launch with nothing cached hides the
        // banner. A parse error is swallowed and leaves adList as the empty list created just
        // before, which also hides the banner.
        String adJson = PreferenceUtils.getString("adJson", "[]");
        adList = new ArrayList<Advertisement>();
        try{
            adList = AppConfig.getGson().fromJson(adJson, new TypeToken<List<Advertisement>>(){}.getType());
        }catch (Throwable e) {

        }
        if (adList.isEmpty()) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            List<String> adImageList = new ArrayList<String>();
            for (int i = 0; i < adList.size(); i++) {
                // img_src is treated as a path under the base URL. The list keeps the order
                // of adList.
                adImageList.add(Urls.BASE_URL + adList.get(i).getImg_src());
            }
            // Each page gets a NetworkImageHolderView that loads one URL from adImageList. The
            // banner turns every 5000 ms, shows right-aligned indicator dots and can also be
            // swiped by hand.
            banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, adImageList).setPointViewVisible(true)
                    .setPageIndicator(new int[]{R.drawable.dot_unselected, R.drawable.dot_selected})
                    .startTurning(5000)
                    .setManualPageable(true);
            banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

            // position is a page index into adImageList, which was built from adList in the same
            // order, so it picks the matching ad. An empty jump_to makes the tap do nothing;
            // otherwise the URL opens in BrowserActivity.
            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    String url = adList.get(position).getJump_to();
                    if (!TextUtils.isEmpty(url)) {
                        Bundle bundle = new Bundle();
                        bundle.putString(BrowserActivity.DATA_KEY, url);
                        ActivityUtils.startActivity(getActivity(), BrowserActivity.class, bundle);
                    }
                }
            });

        }

    }

    /*****************************************************************************
     * Banner实现主界面轮播广告
     *
     */

    public static class NetworkImageHolderView implements Holder<String> {
        /**
         * Each holder keeps its own ImageView. createView sets this field and UpdateUI draws into
         * it, so createView must run first for each holder.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // The view fills its parent and FIT_XY stretches the image to the banner's size,
            // ignoring the aspect ratio.
            imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // data is a full image URL built in setAdList. ImageLoader fetches it and sets it on
            // this holder's view.
            ImageLoader.getInstance().displayImage(data, imageView);
        }
    }


    /**
     * 密码已修改，提示重新登录
     */
    @Subscribe
    public void onEvent(ChangePasswordEvent event) {
        // The dialog is shown on the activity carried by the event rather than on this one. The
        // confirm button only dismisses it, and the move to the login screen happens in onDismiss.
        DialogUtils.showNormal(event.getActivity(), "密码已修改", "您的密码已修改，请重新登录（若非本人操作，请联系管理员）", "确定",
                "", new DialogUtils.DialogListener() {
            @Override
            public void onClickConfirm(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }

            @Override
            public void onClickCancel(SweetAlertDialog sweetAlertDialog) {
                // Nothing
            }

            @Override
            public void onDismiss() {
                Bundle bundle = new Bundle();
                // The mobile number is read before finishAllActivity and passed to LoginActivity
                // under LoginActivity.DATA_KEY_MOBILE.
                bundle.putString(LoginActivity.DATA_KEY_MOBILE, Store.getCurrentStore().getMobile());
                ActivityUtils.finishAllActivity();
                ActivityUtils.startActivity(getActivity(), LoginActivity.class, bundle);
            }
        });
    }

    /*****************************************************
     * 极光推送别名设置
     */
    public void setAliasAndTags(Context context) {
        try {
            // The tag set holds a single entry, the current store's ID as text, and the alias is a
            // fixed string, so only the tag differs between stores. The callback only logs the
            // result code and whether it equals 0, and anything thrown during setup is printed and
            // otherwise ignored.
            Set<String> tags = new HashSet<String>();
            tags.add(String.valueOf(Store.getCurrentStore().getId()));
            JPushInterface.setAliasAndTags(context, "商家", tags, new TagAliasCallback() {
                @Override
                public void gotResult(int code, String alias, Set<String> tags) {
                    Log.e("JPushInterface code", String.valueOf(code));
                    Log.e("setAliasAndTags status", String.valueOf(code == 0));
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 登录结果回传
     */
    @Subscribe
    public void onEvent(LoginResultEvent event) {
        // Any result other than 1 counts as a failed login. The reason text is passed to
        // LoginActivity under LoginActivity.DATA_KEY_TIP.
        if (event.getResult() != 1) {
            // A result of exactly 1 does nothing here. The toast is shown before all activities
            // finish and stays visible over the login screen that follows.
            Toast.makeText(getActivity(), "登录有误，请重新登录", Toast.LENGTH_SHORT).show();
            ActivityUtils.finishAllActivity();
            Bundle bundle = new Bundle();
            bundle.putString(LoginActivity.DATA_KEY_MOBILE, Store.getCurrentStore().getMobile());
            bundle.putString(LoginActivity.DATA_KEY_TIP, event.getMessage());
            ActivityUtils.startActivity(getActivity(), LoginActivity.class, bundle);
        }
    }


    /**
     * A non-static inner class: it reads the tab titles from this activity's resources when
     * constructed and stores its fragments in the activity's fields. The title array sets the page
     * count, while getItem only handles positions 0 to 2, and any further position gets an empty
     * Fragment. With three titles, the three pages are OrderWaitFragment, OrderDeliveringFragment
     * and OrderCompleteFragment.
     */
    public class SlidingTabAdapter extends FragmentStatePagerAdapter {
        private String[] TAB_ARRAY = getResources().getStringArray(R.array.main_order_tab);

        public SlidingTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position must be below TAB_ARRAY.length. getCount returns that length, which keeps
            // the pager within range.
            return TAB_ARRAY[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Each case builds its fragment only on the first request and then returns the cached
            // one, so the pager gets the same instance back if it asks for that position again.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (waitFragment == null) {
                        waitFragment = OrderWaitFragment.newInstance();
                    }
                    fragment = waitFragment;
                    break;
                case 1:
                    if (deliveringFragment == null) {
                        deliveringFragment = OrderDeliveringFragment.newInstance();
                    }
                    fragment = deliveringFragment;
                    break;
                case 2:
                    if (completeFragment == null) {
                        completeFragment = OrderCompleteFragment.newInstance();
                    }
                    fragment = completeFragment;
                    break;
                default:
                    fragment = new Fragment();

            }
            return fragment;
        }

        @Override
        public int getCount() {
            return TAB_ARRAY.length;
        }
    }



}
