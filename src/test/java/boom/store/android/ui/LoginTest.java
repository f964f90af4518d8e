/*
 * Drives the login screen. Correct credentials open the main screen and keep the logged-in store.
 * A wrong password shows a snackbar, and an account the server flags shows a tip panel. In both
 * cases no screen starts and no Store is saved. The login button is enabled only for an accepted
 * mobile number together with a non-empty password.
 */
package boom.store.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import boom.store.android.Harness;
import boom.store.android.R;
import boom.store.android.model.Store;
import boom.store.android.ui.activity.LoginActivity;
import boom.store.android.ui.activity.MainActivity;
import boom.store.android.utils.RealmUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends Harness {

    private static void type(LoginActivity login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.account)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(password);
    }

    /**
     * Returns null while the window holds no snackbar text view, so a waitFor on it keeps polling
     * instead of failing.
     */
    private static String snackbar(LoginActivity login) {
        TextView text = login.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void loginOpensMainAndKeepsTheStore() {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.account)).setText(SHOP);
        ((EditText) login.findViewById(R.id.password)).setText(PASSWORD);
        Button button = login.findViewById(R.id.btn_login);
        assertTrue(button.isEnabled());
        button.performClick();
        assertEquals(MainActivity.class.getName(), waitForNextScreen());
        // The current store is the one just logged in, matched by mobile number.
        assertEquals(SHOP, Store.getCurrentStore().getMobile());
    }

    @Test
    public void loginErrorsAreShown() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, SHOP, PASSWORD + "0");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "手机号或密码错误".equals(snackbar(login)));
        // The form stays visible after a wrong password, so the user can try again.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_form).getVisibility());

        // The server reports this account as abnormal, and the screen shows the message in its tip
        // panel instead of a snackbar.
        type(login, "13800000001", PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        View tip = login.findViewById(R.id.layout_tip_msg);
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("您的账号状态异常，请联系管理员", text(tip, R.id.tv_msg));
        // Neither failure may start a screen or leave a Store in Realm.
        assertNull(nextStarted());
        assertNull(RealmUtils.getFirst(Store.class));
    }

    @Test
    public void loginNeedsMobileAndPassword() {
        LoginActivity login = launch(LoginActivity.class);
        Button button = login.findViewById(R.id.btn_login);
        assertFalse(button.isEnabled());
        // This 11-digit number is still refused, so length alone does not enable login.
        type(login, "12800000000", PASSWORD);
        assertFalse(button.isEnabled());
        // A valid mobile number with an empty password keeps the button off.
        type(login, SHOP, "");
        assertFalse(button.isEnabled());
        type(login, SHOP, PASSWORD);
        assertTrue(button.isEnabled());
    }
}
