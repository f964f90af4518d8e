/*
 * Process-wide setup: onCreate runs once per process, before any activity or receiver, and starts
 * analytics (TCAgent), FIR, the preference store, Realm, toasts, the shared ImageLoader, the SMS
 * verification SDK and JPush, in that order. Later code reads preferences through AppConfig and
 * loads images through ImageLoader.getInstance(), so both depend on this setup.
 * initImageLoaderConfiguration only builds the configuration that ImageLoader.init consumes.
 */
package boom.store.android.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import boom.store.android.R;
import boom.store.android.utils.PreferenceUtils;
import boom.store.android.utils.SuperToastUtils;

import cn.jpush.android.api.JPushInterface;
import cn.smssdk.SMSSDK;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tendcloud.tenddata.TCAgent;

import im.fir.sdk.FIR;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class BApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Turns off the analytics SDK's own logging before init, and then has uncaught exceptions
        // reported to it.
        TCAgent.LOG_ON = false;
        TCAgent.init(this);
        TCAgent.setReportUncaughtExceptions(true);
        //fir初始化
        FIR.init(this);
        //初始化共享偏好
        PreferenceUtils.initialize(this);
        // Realm.init must come before the builder. With no builder options, the default file and
        // schema are used for every Realm.getDefaultInstance() call.
        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder().build();
        Realm.setDefaultConfiguration(config);
        //初始化SuperToastUtils
        SuperToastUtils.initialize(this);
        //初始化ImageLoader
        ImageLoader.getInstance().init(initImageLoaderConfiguration(getApplicationContext()));
        //初始化短信验证SDK
        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
        //初始化极光推送
        JPushInterface.init(this);
    }

    /**
     * Builds the loader configuration. The default display options decode to RGB_565, which uses 2
     * bytes per pixel instead of 4, and downsample by powers of two. They show the error image for
     * empty URIs and failed loads. The Handler is created on the thread running onCreate, which is
     * the main thread, so display callbacks post there.
     */
    private static ImageLoaderConfiguration initImageLoaderConfiguration(Context context) {
        //设置默认显示的图片
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.mipmap.photo_error)
                .showImageOnLoading(R.mipmap.photo_loading)
                .showImageOnFail(R.mipmap.photo_error)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .handler(new Handler())
                .considerExifParams(true)
                .build();
        // Worked limits: memory LRU 2*1024*1024 = 2,097,152 bytes, disk 50*1024*1024 = 52,428,800
        // bytes with at most 100 files, connect and read timeouts 20*1000 = 20,000 ms. Three
        // loader threads run at priority NORM_PRIORITY - 2 = 3, and tasks are taken in arrival
        // order. Only one decoded size per URI is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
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
                .imageDownloader(new BaseImageDownloader(context, 20 * 1000, 20 * 1000))
                .imageDecoder(new BaseImageDecoder(false))
                .defaultDisplayImageOptions(defaultOptions)
                .writeDebugLogs()
                .build();
        return config;
    }
}
