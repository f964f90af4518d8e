// Stand-in for SMSSDK's cn.smssdk.SMSSDK (SMS verification): no SMS is sent; each code issued is a
// random 4-digit number written to <smssdk.dir>/<mobile> (default ${java.io.tmpdir}/smssdk), where
// the API server replacement checks it, and printed to stdout for the tester.
package cn.smssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SMSSDK {

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = 1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> HANDLERS = new ArrayList<>();
    private static final Random RANDOM = new Random();

    public static void initSDK(Context context, String appKey, String appSecret) {
        // Nothing to sign in to: codes are issued locally.
    }

    public static void registerEventHandler(EventHandler handler) {
        HANDLERS.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    /**
     * Issues a code for an 11-digit mainland mobile number starting with 1; the handlers hear
     * RESULT_COMPLETE with the number, or RESULT_ERROR with a Throwable.
     */
    public static void getVerificationCode(String country, String mobile) {
        int result = RESULT_COMPLETE;
        Object data = mobile;
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            result = RESULT_ERROR;
            data = new IllegalArgumentException("Not a mobile number: " + mobile);
        } else {
            String code = String.format("%04d", RANDOM.nextInt(10000));
            File dir = new File(System.getProperty("smssdk.dir",
                    new File(System.getProperty("java.io.tmpdir"), "smssdk").getPath()));
            try {
                Files.createDirectories(dir.toPath());
                Files.write(new File(dir, mobile).toPath(), code.getBytes(StandardCharsets.UTF_8));
                System.out.println("SMSSDK: code " + code + " for " + mobile);
            } catch (IOException e) {
                result = RESULT_ERROR;
                data = e;
            }
        }
        final int finalResult = result;
        final Object finalData = data;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A copy, because handlers unregister themselves from afterEvent.
                for (EventHandler handler : new ArrayList<>(HANDLERS)) {
                    handler.afterEvent(EVENT_GET_VERIFICATION_CODE, finalResult, finalData);
                }
            }
        });
    }
}
