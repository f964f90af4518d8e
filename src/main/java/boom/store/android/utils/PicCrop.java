/*
 * Runs image selection in two steps. cropFromCamera or cropFromGallery starts a picker and stores
 * the config, the request code and the camera output URI in static fields. onActivityResult later
 * reads those fields to launch uCrop on the chosen image and to report uCrop's result. Because
 * this state is static, only one pick-and-crop can be in progress at a time, and a newer pick
 * overwrites the config of an older one.
 */
package boom.store.android.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * 拍照或从相册选图，再用uCrop裁剪。界面在onActivityResult中转给PicCrop.onActivityResult，
 * 裁剪结果连同CropConfig.tag交给CropHandler。
 */
public class PicCrop {

    /**
     * 裁剪参数
     */
    public static class CropConfig {
        /** 是否固定为正方形；false时可自由裁剪 */
        public boolean isAspect = true;
        /** 原样交回给CropHandler，用来区分是哪一张图 */
        public int tag;
        public int statusBarColor = Color.BLACK;
        public int toolbarColor = Color.BLACK;
    }

    public interface CropHandler {

        void handleCropResult(Uri resultUri, int tag);

        void handleCropError(Intent data);
    }

    /** 正在进行的一次选图 */
    private static CropConfig cropConfig;
    /**
     * Compared with incoming results to tell the pick step apart from the activity's other
     * requests.
     */
    private static int pickRequestCode;
    /** 拍照时照片写入的位置，从相册选时为null */
    private static Uri cameraUri;

    /**
     * @param requestCode 打开相机的请求码
     */
    public static void cropFromCamera(Activity activity, CropConfig config, int requestCode) {
        // Inserts an empty MediaStore image row so the camera has a URI to write to;
        // onActivityResult then reads the photo from this URI rather than from the result intent.
        cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        pick(activity, config, requestCode, intent);
    }

    /**
     * @param requestCode 打开相册的请求码
     */
    public static void cropFromGallery(Activity activity, CropConfig config, int requestCode) {
        // Cleared so that onActivityResult reads the chosen image from the result intent instead
        // of a camera URI left over from an earlier pick.
        cameraUri = null;
        pick(activity, config, requestCode, new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }

    private static void pick(Activity activity, CropConfig config, int requestCode, Intent intent) {
        cropConfig = config;
        pickRequestCode = requestCode;
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 选到图片后打开裁剪界面；裁剪完成或出错时回调handler，其它结果不处理
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity, CropHandler handler) {
        // uCrop's request code is checked first, so a pick request code equal to it would never
        // reach the pick branch.
        if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                // The tag comes from the config saved at pick time, which lets a single handler
                // tell several images apart.
                handler.handleCropResult(UCrop.getOutput(data), cropConfig.tag);
            } else if (resultCode == UCrop.RESULT_ERROR) {
                handler.handleCropError(data);
            }
        } else if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK) {
            Uri source = cameraUri != null ? cameraUri : data.getData();
            // Each crop writes a new file named with the current time in the app's cache
            // directory, so earlier results are not overwritten.
            Uri destination = Uri.fromFile(new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
            UCrop.Options options = new UCrop.Options();
            options.setStatusBarColor(cropConfig.statusBarColor);
            options.setToolbarColor(cropConfig.toolbarColor);
            // Free-style cropping is the opposite of isAspect, and the 1:1 ratio below is fixed
            // only when isAspect is true.
            options.setFreeStyleCropEnabled(!cropConfig.isAspect);
            UCrop uCrop = UCrop.of(source, destination).withOptions(options);
            if (cropConfig.isAspect) {
                uCrop = uCrop.withAspectRatio(1, 1);
            }
            uCrop.start(activity);
        }
    }
}
