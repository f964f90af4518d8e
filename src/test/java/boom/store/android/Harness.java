package boom.store.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import boom.store.android.api.ApiClient;
import boom.store.android.model.Result;
import boom.store.android.model.Store;
import boom.store.android.utils.PreferenceUtils;
import boom.store.android.utils.RealmUtils;
import boom.store.android.utils.TextUtils;
import cn.smssdk.SMSSDK;
import stub.server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Joins the app as the program does: the API replacement runs in-process on a free port and the app's
 * setting points at it, through a Link; activities are launched by Robolectric and the main looper runs
 * while the server answers on its own threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {

    /** The seeded shop: state 1 (audited), balance 100, orders in every state, a balance log. */
    protected static final String SHOP = "13800000000";
    protected static final String PASSWORD = "123456";
    protected static final ShopServer server;
    /** The app reaches the server through it, so a test can break off or hold an answer. */
    protected static final Link link;
    private static final File smsDir;

    static {
        // Retrofit hands its callbacks to the main thread only on Dalvik, as a phone's VM reports itself.
        System.setProperty("java.vm.name", "Dalvik");
        server = ShopServer.start(0);
        link = new Link(server.baseUrl());
        try {
            smsDir = Files.createTempDirectory("smssdk").toFile();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Each sandbox (one a Robolectric configuration) has its own server; the settings are the JVM's. */
    @Before
    public void pointSettingsAtThisSandbox() {
        link.heal();
        System.setProperty("boom.base_url", link.baseUrl());
        System.setProperty("boom.photo_host", server.baseUrl());
        System.setProperty("smssdk.dir", smsDir.getPath());
    }

    /**
     * Runs the main looper in steps until done holds, failing after some thirty seconds of real time
     * (Robolectric's clock is its own, so the steps are counted).
     */
    protected static void waitFor(BooleanSupplier done) {
        boolean held = done.getAsBoolean();
        for (int i = 0; i < 3000 && !held; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            held = done.getAsBoolean();
        }
        assertTrue("timed out waiting", held);
    }

    /** Lets the looper and the server settle for a while, for results that are an absence. */
    protected static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Bundle());
    }

    protected static <T extends Activity> T launch(Class<T> type, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen that was last asked to start, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the screen that was asked to start, as Android would. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the next screen to be started and returns its class name. */
    protected static String waitForNextScreen() {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0].getComponent().getClassName();
    }

    /** Logs in as the program's own login does and keeps the account, as LoginActivity leaves it. */
    protected static Store loginAs(String mobile, String password) throws Exception {
        String md5 = TextUtils.md5(password);
        Result<Store> result = ApiClient.getApi().login(mobile, md5).execute().body();
        RealmUtils.save(result.getBody(), true);
        PreferenceUtils.putString("user_account", mobile);
        PreferenceUtils.putString("user_password", md5);
        return result.getBody();
    }

    /** Registers a fresh shop (state 0) with the SMS code sent to its mobile; the password is PASSWORD. */
    protected static String registerShop(String mobile) throws Exception {
        SMSSDK.getVerificationCode("86", mobile);
        assertTrue(ApiClient.getApi().register(mobile, TextUtils.md5(PASSWORD), "", smsCode(mobile)).execute().body().isSuccess());
        return mobile;
    }

    /** The code that the SMS stand-in sent to the mobile. */
    protected static String smsCode(String mobile) throws Exception {
        return new String(Files.readAllBytes(new File(smsDir, mobile).toPath()), StandardCharsets.UTF_8).trim();
    }

    /** Whether the view shows a loaded photo: the seed's and the uploads are wider than high, the placeholders square. */
    protected static boolean showsPhoto(ImageView view) {
        Drawable shown = view.getDrawable();
        return shown != null && shown.getIntrinsicWidth() > shown.getIntrinsicHeight();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every text shown under the view, for reading what a screen shows. */
    protected static String shownText(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return String.join("|", texts);
    }

    protected static String shownText(Activity activity) {
        return shownText(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
