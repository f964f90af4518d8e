/*
 * Downloads a URL into the given File with OkHttp on a new background thread, then opens the
 * system installer for that file on the main thread. Success and failure are both reported through
 * a Handler on the main looper, because toasts and startActivity have to run there. The callbacks
 * use only the application context, so the thread holds no reference to the calling screen.
 */
package boom.store.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载安装包，完成后交给系统安装
 */
public class DownloadApkUtils {

    public static void download(final Context context, final String url, final File file) {
        // Taken before the thread starts; since the callbacks use only this context, the caller's
        // context is not captured by the thread.
        final Context appContext = context.getApplicationContext();
        final Handler handler = new Handler(Looper.getMainLooper());
        // This toast is shown on the calling thread, so download has to be called from a thread
        // with a looper, normally the main thread.
        Toast.makeText(context, "正在下载新版本", Toast.LENGTH_SHORT).show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(url).build();
                // try-with-resources closes the response, and with it the connection, on every
                // path, including when an error is thrown.
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        // A non-2xx reply is turned into an IOException so that it follows the
                        // same failure path as a network error.
                        throw new IOException("错误码：" + response.code());
                    }
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int count;
                        // Copies in 8 KB chunks until read returns -1 at the end of the stream;
                        // the output file is closed before the installer is launched.
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                        }
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // A file URI with the package MIME type opens the installer.
                            // FLAG_ACTIVITY_NEW_TASK is required because an application context
                            // has no task of its own.
                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            appContext.startActivity(intent);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(appContext, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }
}
