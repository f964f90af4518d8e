/*
 * Keeps a static list of live activities together with helpers that start and finish screens.
 * Screens register and unregister themselves here. finishActivity removes an entry before
 * finishing it, and the bulk finish methods loop over a copy of the list, so removing entries
 * during the loop cannot break the iteration.
 */
package boom.store.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 应用中打开的Activity栈。BaseActivity在onCreate中加入、在onDestroy中移除。
 */
public class ActivityUtils {

    /**
     * The list is static and has no locking, so it keeps each activity until it is removed, and
     * all calls need to stay on one thread.
     */
    private static final List<Activity> activityStack = new LinkedList<>();

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    /**
     * 跳转并携带参数，bundle为null时不带参数
     */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转，isFinish为true时同时关闭当前界面
     */
    public static void startActivity(Activity activity, Class<?> cls, boolean isFinish) {
        // Starts the new screen first and finishes this one afterwards, so the launch is made from
        // an activity that is still alive.
        startActivity(activity, cls);
        if (isFinish) {
            finishActivity(activity);
        }
    }

    public static void finishActivity(Activity activity) {
        activityStack.remove(activity);
        activity.finish();
    }

    /**
     * 关闭栈中所有该类的界面
     */
    public static void finishActivity(Class<?> cls) {
        // Only exact class matches are finished; instances of a subclass of cls stay open.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public static void finishAllActivity() {
        // Finishes every listed activity first and then empties the list in one step, instead of
        // removing the entries one by one.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}
