/*
 * Shows one image whose path or URI comes from the starting intent under DATA_KEY. It loads the
 * image through the shared Universal Image Loader singleton, with memory and disk caching and
 * placeholder drawables. A progress bar is visible while loading and hidden when loading fails,
 * completes or is cancelled. The action bar's up button closes the screen. The singleton must
 * already be initialized with a configuration before displayImage is called;
 * initImageLoaderConfiguration builds one with the same display options.
 */
package boom.store.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import boom.store.android.R;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class BigImageDialogActivity extends Activity {

    /**
     * Intent extra key whose string value is handed unchanged to displayImage as the image URI.
     */
    public static final String DATA_KEY = "BigImageDialogActivity.DATA_KEY";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image_dialog);
        // getActionBar returns null when the theme has no action bar, so the title and up arrow
        // are set only when one exists.
        if(getActionBar() !=null){
            getActionBar().setTitle("图片详情");
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }


        // Both views are final so the anonymous loading listener below can reach the progress bar.
        final ImageView imageView = (ImageView) findViewById(R.id.image);
        final ProgressBar pb = (ProgressBar) findViewById(R.id.progressBar);
        // When the extra is absent, path is null and the loader shows the showImageForEmptyUri
        // drawable instead of loading anything.
        String path =getIntent().getStringExtra(DATA_KEY);


        // IN_SAMPLE_POWER_OF_2 decodes with a power-of-two sample size such as 1, 2 or 4.
        // ARGB_8888 keeps full colour at 4 bytes per pixel. considerExifParams applies the EXIF
        // orientation. The Handler is created on the main thread, so listener callbacks are posted
        // there.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.mipmap.photo_error)
                .showImageOnLoading(R.mipmap.photo_loading)
                .showImageOnFail(R.mipmap.photo_error)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .handler(new Handler())
                .considerExifParams(true);
        DisplayImageOptions imageOptions = builder.build();

        // The callbacks run through the main-thread handler, which is why they can change the
        // progress bar's visibility directly.
        ImageLoader.getInstance().displayImage(path, imageView, imageOptions, new ImageLoadingListener(){
            public void onLoadingStarted(String imageUri, View view) {
                // Show progress bar.
                pb.setVisibility(View.VISIBLE);
            }

            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // Hide progress bar.
                pb.setVisibility(View.GONE);
            }

            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Hide progress bar.
                pb.setVisibility(View.GONE);
            }

            public void onLoadingCancelled(String imageUri, View view) {
                // Hide progress bar.
                pb.setVisibility(View.GONE);
            }
        });





    }

    /**
     * Memory-cache bitmaps are limited to 1440x900, and three loader threads run at NORM_PRIORITY
     * - 2, which is 5 - 2 = 3. The LRU cache is 2 * 1024 * 1024 = 2,097,152 bytes, the disk cache
     * is 50 MB with at most 100 files, and connect and read timeouts are 20 * 1000 ms, or 20 s
     * each.
     */
    private static ImageLoaderConfiguration initImageLoaderConfiguration(Context context) {
        DisplayImageOptions imageOptions =   new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.mipmap.photo_error)
                .showImageOnLoading(R.mipmap.photo_loading)
                .showImageOnFail(R.mipmap.photo_error)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .handler(new Handler())
                .considerExifParams(true)
                .build();
        return new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(1440, 900)
                .diskCacheExtraOptions(1440, 900, null)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSizePercentage(13)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(context, 20*1000, 20*1000))
                .imageDecoder(new BaseImageDecoder(false))
                .defaultDisplayImageOptions(imageOptions)
                .writeDebugLogs()
                .build();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // android.R.id.home is the up arrow enabled in onCreate; finishing here returns to
        // whatever screen started this one, and other items fall through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
