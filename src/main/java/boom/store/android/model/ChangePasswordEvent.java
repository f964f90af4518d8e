/*
 * Bean with a single field: the sender sets the activity, and a receiver reads it back with
 * getActivity.
 */
package boom.store.android.model;

import android.app.Activity;

/**
 * 密码已修改；activity为修改密码界面
 */
public class ChangePasswordEvent {
    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
