/*
 * Click listener that calls doClick only when at least intervalTime ms (default 1000) have passed
 * since the last accepted click. Example: accepted at t=5000, ignored at 5600, accepted at 6000.
 */
package boom.store.android.base;

import android.view.View;

public abstract class BaseOnClickListener implements View.OnClickListener {

    private long lastTime;
    private static final long DEFAULT_TIME = 1000;
    private long intervalTime = DEFAULT_TIME;

    @Override
    public void onClick(View v) {
        //间隔时间内的重复点击不执行
        long currentTime = System.currentTimeMillis();
        // lastTime starts at 0, so the first click always passes. Ignored clicks do not move
        // lastTime.
        if (currentTime - lastTime >= intervalTime) {
            lastTime = currentTime;
            doClick(v);
        }
    }

    public long getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    /**
     * 执行点击事件
     * @param v
     */
    public abstract void doClick(View v);
}
