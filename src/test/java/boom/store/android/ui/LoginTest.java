package boom.store.android.ui;

import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;

import boom.store.android.Harness;
import boom.store.android.R;
import boom.store.android.model.Store;
import boom.store.android.ui.activity.LoginActivity;
import boom.store.android.ui.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginTest extends Harness {

    @Test
    public void loginOpensMainAndKeepsTheStore() {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.account)).setText(SHOP);
        ((EditText) login.findViewById(R.id.password)).setText(PASSWORD);
        Button button = login.findViewById(R.id.btn_login);
        assertTrue(button.isEnabled());
        button.performClick();
        assertEquals(MainActivity.class.getName(), waitForNextScreen());
        assertEquals(SHOP, Store.getCurrentStore().getMobile());
    }
}
