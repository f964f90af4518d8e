/*
 * Thin wrappers over the ImageLoader singleton: a URL with the loader's default options, a URL
 * with per-call options, and a local file turned into a file-scheme URI. ImageLoader must already
 * be initialised before any of these is called.
 */
package boom.store.android.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;

/**
 * 通过ImageLoader显示图片
 */
public class ViewUtils {

    /**
     * 使用默认显示选项加载网络图片
     */
    public static void setImageUrl(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    /**
     * 加载网络图片，指定加载中、失败和地址为空时显示的图片，监听可为null
     */
    public static void setImageUrl(String url, ImageView imageView, int loadingRes, int failRes, int emptyRes,
                                   ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        // The options are rebuilt on every call; they turn on memory and disk caching and make the
        // loader follow the image's EXIF orientation.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(loadingRes)
                .showImageOnFail(failRes)
                .showImageForEmptyUri(emptyRes)
                .considerExifParams(true)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options, listener, progressListener);
    }

    /**
     * 显示本地图片文件
     */
    public static void setImageFile(File file, ImageView imageView) {
        // wrap prefixes the absolute path with the file scheme, so the loader reads the image from
        // disk instead of downloading it.
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(file.getAbsolutePath()), imageView);
    }
}
