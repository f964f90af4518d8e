/*
 * Checks two pieces of base UI behaviour. Tip-message events posted on TipMessageEventBus appear
 * only on the screen they name and are hidden only by their own id. BaseOnClickListener drops
 * clicks that arrive too soon after the last accepted one. The click test waits on the real clock
 * through waitFor, because the listener reads the wall clock.
 */
package boom.store.android.base;

import android.view.View;

import org.junit.Test;

import boom.store.android.Harness;
import boom.store.android.R;
import boom.store.android.event.CreateTipMessageEvent;
import boom.store.android.event.HideTipMessageEvent;
import boom.store.android.event.TipMessageEventBus;
import boom.store.android.ui.activity.LoginActivity;
import boom.store.android.ui.activity.MainActivity;

import static org.junit.Assert.assertEquals;

public class BaseActivityTest extends Harness {

    @Test
    public void tipsShowForTheirScreenAndHideByTheirId() {
        LoginActivity login = launch(LoginActivity.class);
        View tip = login.findViewById(R.id.layout_tip_msg);
        // Id 1 with Main as its target; posted while Login is showing, so it must not appear
        // there.
        CreateTipMessageEvent<Object> forMain = new CreateTipMessageEvent<>(1);
        forMain.setSpecifiedActivity(MainActivity.class);
        forMain.setMessage("只给主界面");
        TipMessageEventBus.getInstance().post(forMain);
        assertEquals(View.GONE, tip.getVisibility());

        CreateTipMessageEvent<Object> forLogin = new CreateTipMessageEvent<>(2);
        forLogin.setSpecifiedActivity(LoginActivity.class);
        forLogin.setMessage("给登录界面");
        TipMessageEventBus.getInstance().post(forLogin);
        // The event addressed to Login is shown at once on posting.
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("给登录界面", text(tip, R.id.tv_msg));
        TipMessageEventBus.getInstance().post(new HideTipMessageEvent(1));
        // Hiding id 1 leaves the tip that id 2 raised in place.
        assertEquals(View.VISIBLE, tip.getVisibility());
        TipMessageEventBus.getInstance().post(new HideTipMessageEvent(2));
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void clicksWithinTheIntervalAreIgnored() {
        // A one-element array lets the anonymous listener count its runs.
        int[] runs = new int[1];
        BaseOnClickListener listener = new BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                runs[0]++;
            }
        };
        // The listener reads the wall clock, which Robolectric leaves running.
        listener.onClick(null);
        long first = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - first >= 300);
        listener.onClick(null);
        // The second click came about 300 ms after the first run, inside the interval, so it was
        // ignored.
        assertEquals(1, runs[0]);
        // 1000 ms after the last run, though less after the ignored click.
        waitFor(() -> System.currentTimeMillis() - first >= 1000);
        listener.onClick(null);
        listener.onClick(null);
        // Only the first of two back-to-back clicks runs; the second falls inside the new
        // interval.
        assertEquals(2, runs[0]);
    }
}
