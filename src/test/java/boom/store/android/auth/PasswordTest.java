/*
 * Covers both ways into AlertPasswordActivity. From the main screen's navigation, a logged-in user
 * changes the password and is sent back to login. From the login screen's forgotten-password link,
 * the form rejects bad input one field at a time before the code is checked by the server. The
 * helpers register accounts and read the server's verdict through ApiClient directly, so the
 * outcome is checked on the server as well as on screen.
 */
package boom.store.android.auth;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import boom.store.android.Harness;
import boom.store.android.R;
import boom.store.android.api.ApiClient;
import boom.store.android.ui.activity.AlertPasswordActivity;
import boom.store.android.ui.activity.LoginActivity;
import boom.store.android.ui.activity.MainActivity;
import boom.store.android.utils.TextUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.smssdk.SMSSDK;

import static boom.store.android.auth.RegisterTest.snackbar;
import static boom.store.android.auth.RegisterTest.wrong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PasswordTest extends Harness {

    /**
     * Unlike registerShop, the password is "old111", so the tests can tell the old password from
     * the new one.
     */
    private static void newAccount(String mobile) throws Exception {
        SMSSDK.getVerificationCode("86", mobile);
        assertTrue(ApiClient.getApi().register(mobile, TextUtils.md5("old111"), "", smsCode(mobile)).execute().body().isSuccess());
    }

    private static boolean serverAccepts(String mobile, String password) throws Exception {
        // Asks the server directly, without any screen, whether the pair logs in.
        return ApiClient.getApi().login(mobile, TextUtils.md5(password)).execute().body().isSuccess();
    }

    private static void alert(AlertPasswordActivity alert, String password, String affirm, String code) {
        // Fills password, confirmation and code, then submits; the account field is left to the
        // caller.
        type(alert, R.id.password, password);
        type(alert, R.id.affirm_password, affirm);
        type(alert, R.id.et_authCode, code);
        alert.findViewById(R.id.btn_alert).performClick();
    }

    private static String error(AlertPasswordActivity alert, int id) {
        // Null when the field shows no error, which lets an assertion tell "no error" apart from
        // an empty message.
        CharSequence error = ((TextView) alert.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void changedPasswordForcesReLogin() throws Exception {
        // Each test uses its own mobile, so its registration does not clash with another test's
        // account on the same server.
        String mobile = "13977710011";
        newAccount(mobile);
        loginAs(mobile, "old111");
        MainActivity main = launch(MainActivity.class);
        // Lets the main screen finish its own startup requests, so the intent queue drained below
        // holds only what it started by itself.
        settle();
        while (nextStarted() != null) ; // screens the main screen asked for by itself
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The menu handler is called directly with the change-password item instead of opening the
        // drawer.
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_changePassword));
        // Running the started intent's extras passes on the logged-in account the screen prefills.
        AlertPasswordActivity alert = launch(AlertPasswordActivity.class, nextStarted().getExtras());
        EditText account = alert.findViewById(R.id.account);
        assertEquals(mobile, account.getText().toString());
        // In change mode the account is shown but cannot be edited.
        assertFalse(account.isEnabled());
        alert.findViewById(R.id.tv_getAuthCode).performClick();
        alert(alert, "new222", "new222", smsCode(mobile));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("密码已修改", ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        // Confirming the success dialog is what sends the user back to login.
        dialog.findViewById(R.id.confirm_button).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(mobile, next[0].getStringExtra(LoginActivity.DATA_KEY_MOBILE));
        // Both the main screen and the form close, so back navigation cannot return to the old
        // session.
        assertTrue(main.isFinishing() && alert.isFinishing());
        assertTrue(serverAccepts(mobile, "new222"));
        assertFalse(serverAccepts(mobile, "old111"));
    }

    @Test
    public void recoveredPasswordReturnsToLoginAfterTheFormChecks() throws Exception {
        String mobile = "13977710012";
        newAccount(mobile);
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.btn_alertPassword).performClick();
        assertEquals(AlertPasswordActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Launched with no extras, the screen is in forgotten-password mode, as its title shows.
        AlertPasswordActivity alert = launch(AlertPasswordActivity.class);
        assertEquals("忘记密码", alert.getTitle().toString());
        // Ten digits are rejected as a phone number before any other field is checked.
        type(alert, R.id.account, "1397771001");
        alert(alert, "new222", "new222", "1234");
        assertEquals("请输入正确的手机号码", error(alert, R.id.account));
        type(alert, R.id.account, mobile);
        alert(alert, "new222", "new223", "1234");
        assertEquals("两次密码不一致", error(alert, R.id.affirm_password));
        // With the phone and passwords now valid, the empty code is the next error reported.
        alert(alert, "new222", "new222", "");
        assertEquals("请输入验证码", error(alert, R.id.et_authCode));

        alert.findViewById(R.id.tv_getAuthCode).performClick();
        String code = smsCode(mobile);
        // A wrong code is rejected by the server; the code field is cleared and the old password
        // still works.
        alert(alert, "new222", "new222", wrong(code));
        waitFor(() -> "验证码错误".equals(snackbar(alert)));
        assertEquals("", text(alert, R.id.et_authCode));
        assertTrue(serverAccepts(mobile, "old111"));
        // The right code changes the password, and the screen closes by itself.
        alert(alert, "new222", "new222", code);
        waitFor(alert::isFinishing);
        assertTrue(serverAccepts(mobile, "new222"));
    }
}
