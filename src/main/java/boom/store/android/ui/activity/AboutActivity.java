/*
 * Fills the about screen's two text views in initView. The label comes from the application info,
 * and the version name comes from the package manager for this app's own package.
 */
package boom.store.android.ui.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import boom.store.android.R;
import boom.store.android.base.BaseActivity;
import boom.store.android.custom.ContentViewId;

/**
 * 关于：显示应用名称和版本
 */
@ContentViewId(R.layout.activity_about)
public class AboutActivity extends BaseActivity {

    @Override
    protected void initView(int contentViewId) {
        TextView tvAppName = (TextView) findViewById(R.id.tv_app_name);
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        tvAppName.setText(getApplicationInfo().loadLabel(getPackageManager()));
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvVersion.setText("版本 " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            tvVersion.setText("");
        }
    }
}
