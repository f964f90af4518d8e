/*
 * File helpers. createNewFile prepares an empty file at a path. compressBitmap loads an image at a
 * reduced size in two passes through decode: the first pass reads only the dimensions, and the
 * second decodes with a sample size and then scales the result down if it is still too large.
 */
package boom.store.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * 在dir下新建名为name的空文件，目录不存在时先创建，已有同名文件时清空重建
     */
    public static File createNewFile(String dir, String name) {
        File file = new File(dir, name);
        // Creates any missing parent directories; a directory that already exists is left as it
        // is.
        file.getParentFile().mkdirs();
        try {
            // An existing file is deleted first so it is replaced by an empty one, because
            // createNewFile on its own leaves an existing file untouched.
            file.delete();
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 读取图片并缩小到不超过maxWidth x maxHeight（保持比例），先按2的幂采样再精确缩放
     */
    public static Bitmap compressBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        int sampleSize = 1;
        // The sample size doubles only while another halving would keep both sides at or above the
        // limits. For example, a 4000x3000 image with 1000x1000 limits stops at 2, because 3000/4
        // is 750, and decodes at 2000x1500.
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decode(path, options);
        // The tighter of the two ratios is used so that both sides fit; continuing the example,
        // min(0.5, 0.667) scales 2000x1500 to 1000x750. Below 1 only, so small images are never
        // enlarged.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        return bitmap;
    }

    /**
     * 按路径解码，文件读不到时返回null
     */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
