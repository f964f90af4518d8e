/*
 * Follows GuideActivity, the splash, through its startup decisions. With no saved account it opens
 * login after its delay. With a saved account it logs in by itself and opens the main screen,
 * waits when that login is held up, and opens login with the server's reason when the saved
 * account is refused. Link.hold and the looper's clock are used to control the order in which the
 * splash's timer and the server's answer arrive.
 */
package boom.store.android.auth;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import boom.store.android.Harness;
import boom.store.android.R;
import boom.store.android.api.Urls;
import boom.store.android.model.Store;
import boom.store.android.ui.activity.GuideActivity;
import boom.store.android.ui.activity.LoginActivity;
import boom.store.android.ui.activity.MainActivity;
import boom.store.android.utils.PreferenceUtils;
import boom.store.android.utils.RealmUtils;
import boom.store.android.utils.TextUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends Harness {

    private static Intent next() {
        // Keeps the looper running until some screen is asked to start, then returns that intent.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    @Test
    public void firstStartOpensLoginAfterTheSplash() {
        launch(GuideActivity.class);
        // Advancing 2900 ms of looper time stays short of the splash's delay, so nothing may have
        // started yet.
        shadowOf(Looper.getMainLooper()).idleFor(2900, TimeUnit.MILLISECONDS);
        assertNull(nextStarted());
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // A first start carries no tip for the login screen.
        assertNull(login.getStringExtra(LoginActivity.DATA_KEY_TIP));
    }

    @Test
    public void savedAccountLogsInByItself() throws Exception {
        loginAs(SHOP, PASSWORD);
        // Only the saved account is left: the store must come from the splash's own login.
        RealmUtils.deleteTable(Store.class);
        launch(GuideActivity.class);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // The store is written after the main screen is started, so the test waits for it instead
        // of reading it at once.
        waitFor(() -> RealmUtils.getFirst(Store.class) != null);
        assertEquals(SHOP, Store.getCurrentStore().getMobile());
    }

    @Test
    public void theSplashWaitsForALateLogin() throws Exception {
        loginAs(SHOP, PASSWORD);
        // Holding the login request keeps the splash's automatic login from being answered.
        link.hold(Urls.LOGIN);
        launch(GuideActivity.class);
        // 4000 ms pass on the looper clock, beyond the splash's delay, and still nothing starts
        // while the login is pending.
        shadowOf(Looper.getMainLooper()).idleFor(4000, TimeUnit.MILLISECONDS);
        assertNull(nextStarted());
        // Releasing the held request lets the login answer, and only then is the main screen
        // started.
        link.heal();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void refusedSavedAccountOpensLoginWithTheReason() throws Exception {
        loginAs(SHOP, PASSWORD);
        // The saved password becomes the hash of a different password, so the server refuses it.
        PreferenceUtils.putString("user_password", TextUtils.md5(PASSWORD + "0"));
        assertRefused(SHOP, "手机号或密码错误");
        // The second seeded account logs in from the API but is refused at the splash for its
        // account state.
        loginAs("13800000001", PASSWORD);
        assertRefused("13800000001", "您的账号状态异常，请联系管理员");
    }

    private static void assertRefused(String mobile, String reason) throws Exception {
        GuideActivity guide = launch(GuideActivity.class);
        // The splash decides when its 3000 ms are up: the server's answer is let in first, on a still clock.
        Field event = GuideActivity.class.getDeclaredField("event");
        event.setAccessible(true);
        // Running only the pending tasks keeps the looper clock still; the loop stops after 3000
        // rounds of 10 ms real time.
        for (int i = 0; i < 3000 && event.get(guide) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Intent intent = next();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The splash shows the same toast whatever the reason for the refusal.
        assertEquals("登录有误，请重新登录", ShadowToast.getTextOfLatestToast());
        LoginActivity login = launch(LoginActivity.class, intent.getExtras());
        View tip = login.findViewById(R.id.layout_tip_msg);
        // The login screen shows the server's specific reason in its tip bar, and the mobile
        // arrives prefilled.
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(reason, text(tip, R.id.tv_msg));
        assertEquals(mobile, ((EditText) login.findViewById(R.id.account)).getText().toString());
    }
}
