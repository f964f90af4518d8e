/*
 * Exercises RegisterActivity through its form: asking for an SMS code, registering, and then
 * logging in with the new account, and also how the screen reports a bad mobile, mismatched
 * passwords and a wrong code. snackbar and wrong are shared with PasswordTest, which reads the
 * same snackbar and needs a code that is sure to differ from the issued one.
 */
package boom.store.android.auth;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import boom.store.android.Harness;
import boom.store.android.R;
import boom.store.android.model.Store;
import boom.store.android.ui.activity.LoginActivity;
import boom.store.android.ui.activity.MainActivity;
import boom.store.android.ui.activity.RegisterActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends Harness {

    static String snackbar(Activity activity) {
        // Returns null when no snackbar is attached to the window, so waitFor keeps polling until
        // one appears.
        TextView text = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** A code other than the one issued. */
    static String wrong(String code) {
        // Adds one and wraps within four digits: "0042" becomes "0043", and "9999" becomes "0000",
        // so the result never equals the issued code.
        return String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
    }

    private static RegisterActivity form(String mobile, String password, String affirm) {
        // The user has allowed the phone-state permission the screen asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        RegisterActivity register = launch(RegisterActivity.class);
        type(register, R.id.account, mobile);
        type(register, R.id.password, password);
        type(register, R.id.affirm_password, affirm);
        return register;
    }

    @Test
    public void registerWithSmsCodeThenLogIn() throws Exception {
        String mobile = "13977710001";
        RegisterActivity register = form(mobile, "abc123", "abc123");
        Button getCode = register.findViewById(R.id.btn_getCode);
        getCode.performClick();
        // After a code is sent, the button is disabled and counts down with a "重新获取" label.
        waitFor(() -> !getCode.isEnabled() && getCode.getText().toString().startsWith("重新获取"));
        type(register, R.id.code, smsCode(mobile));
        register.findViewById(R.id.btn_register).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // The new mobile travels to the login screen as an extra, where it is prefilled.
        assertEquals(mobile, next[0].getStringExtra(LoginActivity.DATA_KEY_MOBILE));
        assertTrue(register.isFinishing());

        // Launching with those extras means only the password has to be typed.
        LoginActivity login = launch(LoginActivity.class, next[0].getExtras());
        type(login, R.id.password, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), waitForNextScreen());
        // The current store comes from the successful login, so its mobile must be the one
        // registered.
        assertEquals(mobile, Store.getCurrentStore().getMobile());
    }

    @Test
    public void registerFormErrorsAreShown() throws Exception {
        // The ten-digit mobile and the mismatched passwords are both wrong here, so each error can
        // be shown in turn.
        RegisterActivity register = form("1397771000", "abc123", "abc124");
        type(register, R.id.code, "1234");
        register.findViewById(R.id.btn_getCode).performClick();
        // Asking for a code with an invalid mobile is refused on screen with a snackbar.
        waitFor(() -> "请输入正确的手机号码".equals(snackbar(register)));
        Button button = register.findViewById(R.id.btn_register);
        assertFalse(button.isEnabled());
        type(register, R.id.account, "13977710002");
        // Typing a valid eleven-digit mobile is enough to enable the register button again.
        assertTrue(button.isEnabled());
        button.performClick();
        // With the mobile fixed, the password mismatch is the error reported next.
        waitFor(() -> "两次密码输入不一致".equals(snackbar(register)));

        String mobile = "13977710003";
        RegisterActivity second = form(mobile, "abc123", "abc123");
        second.findViewById(R.id.btn_getCode).performClick();
        type(second, R.id.code, wrong(smsCode(mobile)));
        second.findViewById(R.id.btn_register).performClick();
        // A wrong code is refused by the server, the form stays visible and no screen is started.
        waitFor(() -> "验证码错误".equals(snackbar(second)));
        assertEquals(View.VISIBLE, second.findViewById(R.id.data_form).getVisibility());
        assertNull(nextStarted());
    }
}
