/*
 * Checks the update offer that the main screen makes, using a version description read from the
 * file named by the "fir.version.file" system property. offerVersion writes that description as
 * JSON to a temp file, with its installUrl pointing at the test server, and sets the property.
 * clearVersion removes the property after each test, so later tests see no offer. The
 * newer-version test confirms the dialog, waits for the view intent of the saved file and compares
 * its bytes with the served resource. The same-version test expects no offer.
 */
package boom.store.android.logic;

import android.app.Dialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import boom.store.android.Harness;
import boom.store.android.utils.DeviceUtils;
import boom.store.android.ui.activity.MainActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UpdateLogicTest extends Harness {

    @After
    public void clearVersion() {
        System.clearProperty("fir.version.file");
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        // The server has no APK; any file it serves stands for one.
        offerVersion(DeviceUtils.getVersionCode(RuntimeEnvironment.getApplication()) + 1, "/ads/ad-1.png");
        loginAs(SHOP, PASSWORD);
        launch(MainActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shownText(dialog.getWindow().getDecorView()).contains("发现新版本|修复了若干问题"));
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent[] install = new Intent[1];
        // The one-slot array keeps the intent matched inside the lambda. Each poll takes the next
        // started intent and checks it, so intents for other screens are used up until one with
        // ACTION_VIEW arrives.
        waitFor(() -> (install[0] = nextStarted()) != null && Intent.ACTION_VIEW.equals(install[0].getAction()));
        File apk = new File(install[0].getData().getPath());
        // The expected name agrees with the versionShort of "2.0" that offerVersion writes.
        assertEquals("Boom2.0.apk", apk.getName());
        try (InputStream served = getClass().getClassLoader().getResourceAsStream("ads/ad-1.png")) {
            // Equal bytes show that the file was stored just as the server sent it.
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
    }

    @Test
    public void sameVersionIsNotOffered() throws Exception {
        // The offered version equals the installed version code, so no update dialog may mention a
        // new version.
        offerVersion(DeviceUtils.getVersionCode(RuntimeEnvironment.getApplication()), "/ads/ad-1.png");
        loginAs(SHOP, PASSWORD);
        launch(MainActivity.class);
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Another dialog may already be showing, so only the absence of the offer text is
        // required.
        assertTrue(dialog == null || !shownText(dialog.getWindow().getDecorView()).contains("发现新版本"));
    }

    private static void offerVersion(int version, String path) throws Exception {
        File file = File.createTempFile("fir", ".json");
        file.deleteOnExit();
        // The version goes into the JSON as a string, and installUrl joins the test server's base
        // URL with the given path.
        String json = "{\"version\":\"" + version + "\",\"versionShort\":\"2.0\",\"changelog\":\"修复了若干问题\","
                + "\"installUrl\":\"" + server.baseUrl() + path + "\"}";
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("fir.version.file", file.getPath());
    }
}
