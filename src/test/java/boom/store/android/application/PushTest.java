/*
 * Checks how pushed notices reach the main screen's tip bar and are kept in AppConfig. The first
 * test sends a real broadcast and follows the notice through showing, dismissal, reshowing on
 * resume, and hiding once its end date has passed. The second test feeds malformed or
 * mis-addressed pushes straight to JPushReceiver and expects neither a shown tip nor a stored
 * notice.
 */
package boom.store.android.application;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import boom.store.android.Harness;
import boom.store.android.R;
import boom.store.android.ui.activity.MainActivity;
import boom.store.android.utils.DateUtils;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;

public class PushTest extends Harness {

    /**
     * One day in milliseconds, used to put end dates two days ahead of or behind the current time.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Test
    public void pushedNoticeIsShownAndKeptUntilItsEndDate() throws Exception {
        loginAs(SHOP, PASSWORD);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View tip = controller.get().findViewById(R.id.layout_tip_msg);
        String notice = notice(12, "今晚十点系统维护", System.currentTimeMillis() + 2 * DAY);
        // The notice JSON goes in as a quoted string under "msg", so the receiver has to parse it
        // a second time.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"msg\":" + quote(notice) + "}"));
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("今晚十点系统维护", text(tip, R.id.tv_msg));
        // The receiver stores the raw notice string as it was sent.
        assertEquals(notice, AppConfig.getString(JPushReceiver.NOTICE_KEY, ""));

        tip.findViewById(R.id.tv_action).performClick();
        assertEquals(View.GONE, tip.getVisibility());
        // Back on Main the kept notice shows again until its end date, and is hidden after it.
        controller.pause().resume();
        assertEquals(View.VISIBLE, tip.getVisibility());
        // The stored notice is replaced by one whose end date is two days in the past, so the next
        // resume must hide the tip.
        AppConfig.putString(JPushReceiver.NOTICE_KEY, notice(12, "今晚十点系统维护", System.currentTimeMillis() - 2 * DAY));
        controller.pause().resume();
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void badPushesShowNothing() throws Exception {
        loginAs(SHOP, PASSWORD);
        View tip = launch(MainActivity.class).findViewById(R.id.layout_tip_msg);
        String good = "{\"msg\":" + quote(notice(13, "新功能上线", System.currentTimeMillis() + 2 * DAY)) + "}";
        // In order: text that is not JSON, JSON without "msg", a "msg" that is a plain string, a
        // null "msg", and a valid notice sent under an action other than a received message.
        Intent[] pushes = {
                new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, "not json"),
                new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"notice\":1}"),
                new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"msg\":\"维护通知\"}"),
                new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"msg\":null}"),
                new Intent("cn.jpush.android.intent.REGISTRATION").putExtra(JPushInterface.EXTRA_EXTRA, good)};
        for (Intent push : pushes) {
            // The receiver is called directly, so each push is handled before the loop moves on,
            // with no broadcast delivery involved.
            new JPushReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        }
        assertEquals(View.GONE, tip.getVisibility());
        // The "NULL" default can only come back if nothing was stored under the key.
        assertEquals("NULL", AppConfig.getString(JPushReceiver.NOTICE_KEY, "NULL"));
    }

    private static String notice(int id, String content, long endedAt) {
        // The content is inserted without escaping, so it must contain no quotes; the end date
        // keeps only the day.
        return "{\"ID\":" + id + ",\"notice_content\":\"" + content + "\",\"ended_at\":\""
                + DateUtils.format("yyyy-MM-dd", endedAt) + "\"}";
    }

    private static String quote(String json) {
        // Escapes only double quotes, so {"ID":12} becomes "{\"ID\":12}", which is valid as a JSON
        // string value.
        return "\"" + json.replace("\"", "\\\"") + "\"";
    }
}
