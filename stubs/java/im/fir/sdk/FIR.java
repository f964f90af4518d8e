// Stand-in for FIR's im.fir.sdk.FIR (update and crash service): the newest version is the JSON in
// the file that system property fir.version.file names; crashes are only printed.
package im.fir.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FIR {

    public static void init(Context context) {
    }

    /**
     * Answers on the main thread: onStart, then onSuccess with the file's text or onFail, then onFinish.
     */
    public static void checkForUpdateInFIR(String apiToken, final VersionCheckCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
                String path = System.getProperty("fir.version.file");
                try {
                    if (path == null) {
                        throw new FileNotFoundException("fir.version.file is not set");
                    }
                    String versionJson = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
                    callback.onSuccess(versionJson);
                } catch (IOException e) {
                    callback.onFail(e);
                }
                callback.onFinish();
            }
        });
    }

    public static void sendCrashManually(Throwable throwable) {
        throwable.printStackTrace();
    }
}
