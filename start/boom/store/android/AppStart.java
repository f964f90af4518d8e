package boom.store.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stub.server.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the phone's part and nothing else. It starts the shop API replacement from stubs/ on
 * this machine (port: system property port, 8089 by default) and points the app's setting at it; Robolectric
 * has already created BApplication from the manifest. Then it launches the manifest's launcher activity as a
 * launcher does, runs the main looper, and saves a PNG of each screen shown (screens/), printing its name:
 * the splash, then the screen that the splash opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    static {
        // Retrofit hands its callbacks to the main thread only on Dalvik, as a phone's VM reports itself.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start(Integer.getInteger("port", 8089));
        System.setProperty("boom.base_url", server.baseUrl());
        System.setProperty("boom.photo_host", server.baseUrl());
        System.out.println("Shop API replacement at " + server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(app, launcher.activityInfo.name);
        show(launch, 1);
        Intent next = null;
        for (int step = 0; next == null && step < 600; step++) {
            // the looper runs in steps of 100 ms while the server answers on its own threads
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            next = shadowOf(app).getNextStartedActivity();
        }
        if (next != null) {
            show(next, 2);
        }
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static void show(Intent intent, int number) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("screens", number + "-" + type.getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + number + ": " + type.getSimpleName() + " -> " + file.getAbsolutePath());
    }
}
