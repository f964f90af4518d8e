/*
 * Base for the app's activities. onCreate adds the activity to ActivityUtils and subscribes it to
 * TipMessageEventBus; onDestroy undoes both. If a class carries @ContentViewId, that layout is
 * set, ButterKnife binds it, and the hooks run in the order initView, initData, addViewListener.
 * Bus events show or hide the shared layout_tip_msg strip. permission() and
 * onRequestPermissionsResult turn runtime permission checks into the ResultTrue and ResultFalse
 * callbacks.
 */
package boom.store.android.base;

import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import boom.store.android.R;
import boom.store.android.custom.ContentViewId;
import boom.store.android.event.CreateTipMessageEvent;
import boom.store.android.event.HideTipMessageEvent;
import boom.store.android.event.TipMessageEventBus;
import boom.store.android.utils.ActivityUtils;
import boom.store.android.utils.DeviceUtils;
import boom.store.android.utils.LogUtils;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;

public class BaseActivity extends AppCompatActivity {

    /** 权限请求码*/
    public static final int REQUEST_PERMISSIONS_CODE = 3654;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before setContentView. An event that arrives this early finds no
        // layout_tip_msg and is dropped.
        ActivityUtils.addActivity(this);
        //注册消息提示事件
        registerTipMessageEventBus();
        if (getSupportActionBar() != null) {
            // Shows the up arrow; onOptionsItemSelected handles its press as android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
        int contentViewId = getAnnotationContentViewId();
        // Without the annotation, no layout is set and none of the three hooks runs, so the
        // subclass must do all of it itself.
        if (contentViewId != -1) {
            setContentView(contentViewId);
            ButterKnife.bind(this);
            // initView always receives -1 here, not the annotated layout id.
            initView(-1);
            initData();
            addViewListener();
        }
    }

    private void registerTipMessageEventBus() {
        // The guard keeps a repeated call from registering this subscriber a second time.
        if (!TipMessageEventBus.getInstance().isRegistered(this)) {
            TipMessageEventBus.getInstance().register(this);
        }
    }

    private void unregisterTipMessageEventBus() {
        if (TipMessageEventBus.getInstance().isRegistered(this)) {
            TipMessageEventBus.getInstance().unregister(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = false;
        // The up arrow closes the activity through ActivityUtils and reports the item as handled;
        // other items go to the framework.
        if (item.getItemId() == android.R.id.home) {
            ActivityUtils.finishActivity(getActivity());
            flag = true;
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private int getAnnotationContentViewId() {
        int resourceId = -1;
        ContentViewId viewIdAnnotation = getClass().getAnnotation(ContentViewId.class);
        if (viewIdAnnotation != null) {
            resourceId = viewIdAnnotation.value();
        }
        return resourceId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors addActivity in onCreate, so the activity leaves the ActivityUtils list when it
        // is destroyed.
        ActivityUtils.removeActivity(this);
        unregisterTipMessageEventBus();
    }

    protected void initData() {}

    protected void initView(int contentViewId) {}

    protected void addViewListener() {}

    /**
     * Lets anonymous inner classes reach the activity without writing ClassName.this.
     */
    public BaseActivity getActivity() {
        return this;
    }

    public boolean isKeyboardShown() {
        return DeviceUtils.isKeyboardShown(getWindow().getDecorView());
    }

    /**
     * 收到提示消息
     * @param event
     */
    @Subscribe
    public void onEvent(final CreateTipMessageEvent event) {
        // Shows the tip only if this layout has the strip and the event names no activity or names
        // this class. The strip is tagged with the event id so the hide handler can match it. The
        // action text is underlined by both the paint flag and the <u> markup.
        LogUtils.e("收到提示消息", "true");
        final View tipMsgLayout = findViewById(R.id.layout_tip_msg);
        //消息布局存在才显示
        if (tipMsgLayout == null) {
            return;
        }
        //若当前Activity不是消息指定的Activity则不显示
        if (event.getSpecifiedActivity() != null
                && !event.getSpecifiedActivity().getName().equals(getClass().getName())) {
            return;
        }
        tipMsgLayout.setVisibility(View.VISIBLE);
        tipMsgLayout.setTag(event.getEventId());
        ImageView ivIcon = (ImageView) tipMsgLayout.findViewById(R.id.iv_icon);
        TextView tvMsg = (TextView) tipMsgLayout.findViewById(R.id.tv_msg);
        final TextView tvAction = (TextView)tipMsgLayout.findViewById(R.id.tv_action);
        ivIcon.setImageResource(event.getIcon());
        tvMsg.setText(event.getMessage());
        tvAction.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
        tvAction.getPaint().setAntiAlias(true);// 抗锯齿
        tvAction.setText(Html.fromHtml("<u>" + event.getAction() + "</u>"));
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action listener is optional; without one, tapping the action does nothing.
                if (event.getOnActionClickListener() != null) {
                    event.getOnActionClickListener().onClick(tipMsgLayout, tvAction, event.getData());
                }
            }
        });
    }

    /**
     * 隐藏提示消息
     * @param hideEvent
     */
    @Subscribe
    public void onEvent(HideTipMessageEvent hideEvent) {
        //消息布局存在才隐藏
        View tipMsgLayout = findViewById(R.id.layout_tip_msg);
        if (tipMsgLayout == null) {
            return;
        }
        // Hides only when the id stored by the show handler equals the hide event's id, so hiding
        // an older message leaves a newer one visible.
        if (tipMsgLayout.getTag() != null && tipMsgLayout.getTag() instanceof Integer
                && tipMsgLayout.getTag().equals(hideEvent.getDisplayEventId())) {
            tipMsgLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 对指定的权限进行判断，如果没有权限弹出提示让用户开启权限，返回如果有权限做什么动作，无权限做什么动作
     * @param permission
     */
    public void permission(String... permission) {
        // Below API 23 (M), permissions are granted at install time, so the success callback runs
        // at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean requestPermission = false;
            // One missing permission is enough to request the whole array again, including
            // permissions already granted.
            for (int i = 0; i < permission.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permission[i]) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission = true;
                    break;
                }
            }
            if (requestPermission) {
                // The answer arrives asynchronously in onRequestPermissionsResult with this same
                // request code.
                ActivityCompat.requestPermissions(this, permission, REQUEST_PERMISSIONS_CODE);
            } else {
                onRequestPermissionResultTrue(permission);
            }
        } else {
            onRequestPermissionResultTrue(permission);
        }
    }

    /**
     * 配合permission一起使用
     * @param permission
     */
    public void onRequestPermissionResultTrue(String... permission) {

    }

    /**
     * 配合permission一起使用
     * @param permission
     */
    public void onRequestPermissionResultFalse(String... permission) {

    }

    /**
     * Example: grantResults {GRANTED, DENIED} gives granted = false, so
     * onRequestPermissionResultFalse receives the full permissions array. Other request codes are
     * ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS_CODE: {
                //如果请求被取消的话，那么就是grantResults是空的
                // Success needs every requested permission granted, not just the first.
                boolean granted = grantResults.length > 0;
                for (int grantResult : grantResults) {
                    granted &= grantResult == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    onRequestPermissionResultTrue(permissions);
                } else {
                    onRequestPermissionResultFalse(permissions);
                }
                break;
            }
        }
    }
}
