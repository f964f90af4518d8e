/*
 * Lets the user enter a real name and ID number, supply five photos, upload each one, and submit
 * them as an update of the current store. initView seeds five path fields and the slot images from
 * the stored Store; tapping a slot either opens a full-size viewer, once the store's state is
 * audit complete, or starts a gallery or camera crop whose result comes back through
 * onActivityResult. Each crop is shown locally, compressed and uploaded, and the returned path is
 * written to the field chosen by the tapped view's id, which the crop config carries as its tag.
 * The submit button follows isEnabled after every text edit and upload outcome; submitting sends
 * the whole store as JSON, then on success saves it locally and posts it on EventBus.
 */
package boom.store.android.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;

import boom.store.android.R;
import boom.store.android.api.ApiCallback;
import boom.store.android.api.ApiClient;
import boom.store.android.api.Urls;
import boom.store.android.application.AppConfig;
import boom.store.android.base.BaseActivity;
import boom.store.android.base.BaseOnClickListener;
import boom.store.android.custom.ContentViewId;
import boom.store.android.model.Result;
import boom.store.android.model.Store;
import boom.store.android.utils.ActivityUtils;
import boom.store.android.utils.DialogUtils;
import boom.store.android.utils.FileUtil;
import boom.store.android.utils.PicCrop;
import boom.store.android.utils.RealmUtils;
import boom.store.android.utils.SnackbarUtils;
import boom.store.android.utils.TextUtils;
import boom.store.android.utils.ViewUtils;

import butterknife.Bind;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.yalantis.ucrop.UCrop;

import im.fir.sdk.FIR;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifTextView;

import retrofit2.Call;
import retrofit2.Response;

@ContentViewId(R.layout.activity_audit_identity)
public class AuditIdentityActivity extends BaseActivity {

    @Bind(R.id.real_name)
    AutoCompleteTextView realName;
    @Bind(R.id.id_card)
    AutoCompleteTextView idCard;
    @Bind(R.id.iv_business_license)
    ImageView ivBusinessLicense;
    @Bind(R.id.gif_business_license)
    GifTextView gifBusinessLicense;
    @Bind(R.id.iv_card_avatar)
    ImageView ivCardAvatar;
    @Bind(R.id.gif_card_avatar)
    GifTextView gifCardAvatar;
    @Bind(R.id.iv_front_card)
    ImageView ivFrontCard;
    @Bind(R.id.gif_front_card)
    GifTextView gifFrontCard;
    @Bind(R.id.iv_store_main)
    ImageView ivStoreMain;
    @Bind(R.id.gif_store_main)
    GifTextView gifStoreMain;
    @Bind(R.id.iv_store_interior)
    ImageView ivStoreInterior;
    @Bind(R.id.gif_store_interior)
    GifTextView gifStoreInterior;
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Read once when the activity is built; submit writes the edits into this same object, so it
     * holds them whether or not the request later succeeds.
     */
    private Store currentStore = Store.getCurrentStore();
    /**
     * Each photo field holds the path string the upload call returned. It is set to "" while a new
     * photo uploads and after a failed upload, which keeps submit disabled until that photo succeeds.
     */
    private String business_licence_photo;
    /**
     * Slot-to-field mapping used by setImageUrl below: iv_card_avatar feeds id_hand_photo,
     * iv_front_card feeds id_font_photo, iv_store_main feeds store_photo, iv_store_interior feeds
     * store_in_photo, and iv_business_license feeds the field above.
     */
    private String id_hand_photo;
    private String id_font_photo;
    private String store_photo;
    private String store_in_photo;

    @Override
    public void onRequestPermissionResultTrue(String... permissions) {

    }

    /**
     * On refusal a dialog explains the need; its confirm and cancel handlers do nothing, and its
     * onDismiss asks for both storage permissions again, so each refusal leads to a new request
     * once the dialog closes.
     */
    @Override
    public void onRequestPermissionResultFalse(String... permissions) {
        DialogUtils.show(this, SweetAlertDialog.NORMAL_TYPE,"权限不足",
                "小鸡需要您授权读取营业执照", "授权", "关闭", new DialogUtils.DialogListener() {
                    @Override
                    public void onClickConfirm(SweetAlertDialog sweetAlertDialog) {}
                    @Override
                    public void onClickCancel(SweetAlertDialog sweetAlertDialog) {}
                    @Override
                    public void onDismiss() {
                        permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                });
    }

    @Override
    protected void initData() {
        realName.selectAll();
        // Both storage permissions are requested on entry; a refusal lands in
        // onRequestPermissionResultFalse above.
        permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void initView(int flags) {
        // Seeding from the store lets photos already on file count toward isEnabled without being
        // uploaded again.
        business_licence_photo = currentStore.getBusiness_licence_photo();
        id_hand_photo = currentStore.getId_hand_photo();
        id_font_photo = currentStore.getId_font_photo();
        store_photo = currentStore.getStore_photo();
        store_in_photo = currentStore.getStore_in_photo();

        realName.setText(currentStore.getReal_name());
        idCard.setText(currentStore.getId_card());
        // Each image loads from the photo host setting plus the stored path. The camera icon is the
        // placeholder, error and fallback image, so a missing photo shows as a tap-to-add slot.
        ViewUtils.setImageUrl(Urls.PHOTO_HOST + currentStore.getBusiness_licence_photo(), ivBusinessLicense, R.mipmap.camera, R.mipmap.camera, R.mipmap.camera, null, null);
        ViewUtils.setImageUrl(Urls.PHOTO_HOST + currentStore.getId_hand_photo(), ivCardAvatar, R.mipmap.camera, R.mipmap.camera, R.mipmap.camera, null, null);
        ViewUtils.setImageUrl(Urls.PHOTO_HOST + currentStore.getId_font_photo(), ivFrontCard, R.mipmap.camera, R.mipmap.camera, R.mipmap.camera, null, null);
        ViewUtils.setImageUrl(Urls.PHOTO_HOST + currentStore.getStore_photo(), ivStoreMain, R.mipmap.camera, R.mipmap.camera, R.mipmap.camera, null, null);
        ViewUtils.setImageUrl(Urls.PHOTO_HOST + currentStore.getStore_in_photo(), ivStoreInterior, R.mipmap.camera, R.mipmap.camera, R.mipmap.camera, null, null);
        // Each tag keeps the full image URL; photoClickListener passes it to the full-size viewer
        // when the store is audited.
        ivBusinessLicense.setTag(Urls.PHOTO_HOST + currentStore.getBusiness_licence_photo());
        ivCardAvatar.setTag(Urls.PHOTO_HOST + currentStore.getId_hand_photo());
        ivFrontCard.setTag(Urls.PHOTO_HOST + currentStore.getId_font_photo());
        ivStoreMain.setTag(Urls.PHOTO_HOST + currentStore.getStore_photo());
        ivStoreInterior.setTag(Urls.PHOTO_HOST + currentStore.getStore_in_photo());
        // Evaluated after the fields and text are filled, so a store with all seven values on file
        // opens with submit enabled.
        btnSubmit.setEnabled(isEnabled());
        // An audited store hides submit and locks both text fields. Any other state allows editing.
        if (currentStore.getState() == Store.STATE_AUDIT_COMPLETE){
            btnSubmit.setVisibility(View.GONE);
            realName.setEnabled(false);
            idCard.setEnabled(false);
            setTitle("身份信息");
        }else{
            btnSubmit.setVisibility(View.VISIBLE);
            realName.setEnabled(true);
            idCard.setEnabled(true);
            realName.selectAll();
            realName.requestFocus();
        }
    }

    @Override
    protected void addViewListener() {
        // All five slots share one listener, which tells them apart by view id.
        ivBusinessLicense.setOnClickListener(photoClickListener);
        ivCardAvatar.setOnClickListener(photoClickListener);
        ivFrontCard.setOnClickListener(photoClickListener);
        ivStoreMain.setOnClickListener(photoClickListener);
        ivStoreInterior.setOnClickListener(photoClickListener);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to either field rechecks all seven values, so clearing the name
                // disables submit at once.
                btnSubmit.setEnabled(isEnabled());
            }
        };
        realName.addTextChangedListener(watcher);
        idCard.addTextChangedListener(watcher);
        btnSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // Edited text and the five current path fields are copied into currentStore before
                // it is serialised.
                currentStore.setReal_name(realName.getText().toString());
                currentStore.setId_card(idCard.getText().toString());
                currentStore.setBusiness_licence_photo(business_licence_photo);
                currentStore.setId_hand_photo(id_hand_photo);
                currentStore.setId_font_photo(id_font_photo);
                currentStore.setStore_photo(store_photo);
                currentStore.setStore_in_photo(store_in_photo);
                final SweetAlertDialog dialog = DialogUtils.showProgress(getActivity(), "正在提交");
                // The whole store goes out as one JSON string built with the app's shared Gson.
                Call<Result> call = ApiClient.getApi().updateStore(AppConfig.getGson().toJson(currentStore));
                call.enqueue(new ApiCallback<Result>() {
                    @Override
                    public void success(Call<Result> call, Response<Result> response, Result result) {
                        // Saving through RealmUtils and posting the store on EventBus happen as
                        // soon as the reply arrives; the activity only finishes when the user
                        // confirms the success dialog.
                        if (result.isSuccess()) {
                            dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            dialog.setTitleText("");
                            dialog.setContentText("提交成功");
                            dialog.setConfirmText("ok");
                            dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    ActivityUtils.finishActivity(getActivity());
                                }
                            });
                            RealmUtils.save(currentStore,true);
                            EventBus.getDefault().post(currentStore);
                        } else {
                            // A reply whose result reports failure, an HTTP error and a transport
                            // failure each turn the same progress dialog into an error state
                            // instead of opening a new one.
                            DialogUtils.changeToApiError(dialog, result);
                        }
                    }
                    @Override
                    public void error(Call<Result> call, Response<Result> response) {
                        DialogUtils.changeToError(dialog, response);
                    }
                    @Override
                    public void failure(Call<Result> call, Throwable t) {
                        DialogUtils.changeToFailure(dialog, t);
                    }
                });
            }
        });
    }

    /**
     * True only when both text views and all five path strings are non-empty, as judged by the
     * app's TextUtils. For example, while one photo uploads its field is "", so this returns false
     * even if the other six values are set.
     */
    private boolean isEnabled() {
        return !TextUtils.isEmpty(realName) &&
                !TextUtils.isEmpty(idCard) &&
                !TextUtils.isEmpty(business_licence_photo) &&
                !TextUtils.isEmpty(id_hand_photo) &&
                !TextUtils.isEmpty(id_font_photo) &&
                !TextUtils.isEmpty(store_photo) &&
                !TextUtils.isEmpty(store_in_photo);
    }

    /**
     * Built as a field initialiser, so it exists before addViewListener attaches it to the slots.
     */
    View.OnClickListener photoClickListener = new BaseOnClickListener() {
        @Override
        public void doClick(final View v) {
            // The state is read from Store.getCurrentStore() again rather than from currentStore.
            // An audited store only views photos; a null tag sends an empty string to the viewer.
            if (Store.getCurrentStore().getState() == Store.STATE_AUDIT_COMPLETE){
                Intent intent = new Intent(getActivity(),BigImageDialogActivity.class);
                intent.putExtra(BigImageDialogActivity.DATA_KEY,v.getTag()!=null?v.getTag().toString():"");
                startActivity(intent);
            }else {
                AlertDialog.Builder builder = new AlertDialog.Builder(AuditIdentityActivity.this);
                builder.setIcon(R.drawable.ic_launcher);
                builder.setTitle("选择方式");
                builder.setItems(new String[]{"从相册中选择", "相机"
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The crop config carries the tapped view's id as its tag, which is how
                        // handleCropResult later finds the slot's ImageView, gif and path field.
                        PicCrop.CropConfig config = new PicCrop.CropConfig();
                        config.isAspect = false;
                        config.tag = v.getId();
                        config.statusBarColor = Color.parseColor("#666666");
                        config.toolbarColor = Color.parseColor("#666666");
                        // which is the index of the chosen item: 1 is the second entry, the
                        // camera, and any other index picks from the gallery.
                        if (which == 1) {
                            PicCrop.cropFromCamera(getActivity(), config, 2);
                        } else {
                            PicCrop.cropFromGallery(getActivity(), config, 2);
                        }
                    }
                });
                builder.show();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop outcome reaches this activity through the handler below: handleCropResult on
        // success, handleCropError on failure.
        PicCrop.onActivityResult(requestCode, resultCode, data, AuditIdentityActivity.this, new PicCrop.CropHandler() {
            @Override
            public void handleCropResult(Uri resultUri, final int tag) {
                // 处理裁剪结果
                String path = resultUri.toString();
                if (path.contains("file://")) {
                    path = path.substring(6);
                }
                // 显示图片
                File file = new File(path);
                // tag is the id set on the crop config, so this is the ImageView that was tapped.
                final ImageView imageView = (ImageView) findViewById(tag);
                ViewUtils.setImageFile(file, imageView);
                // Shows the local crop at once and turns on that slot's loading gif while the
                // upload runs. The slot's old path is cleared, so submit waits for the new one.
                setGifTextView(false, tag);
                setImageUrl("", tag);
                btnSubmit.setEnabled(isEnabled());

                // The crop is decoded through FileUtil.compressBitmap with 480 and 800, re-encoded
                // as JPEG at quality 70 into memory, and sent as the part named "file" with a
                // millisecond timestamp as its file name.
                Bitmap bitmap = FileUtil.compressBitmap(path, 480, 800);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
                // 使用byte[]创建body
                Call<Result<String>> call = ApiClient.getApi().uploadFile(
                        ApiClient.prepareFilePart("file", bos.toByteArray(), System.currentTimeMillis() + ".jpg"));
                call.enqueue(new ApiCallback<Result<String>>() {
                    @Override
                    public void success(Call<Result<String>> call, Response<Result<String>> response, Result<String> result) {
                        // Every outcome hides the slot's gif first. Only a successful result
                        // stores the returned path; otherwise the slot returns to the camera icon
                        // and its path stays empty.
                        setGifTextView(true, tag);
                        if (result.isSuccess()) {
                            setImageUrl(result.getBody(), tag);
                        } else {
                            ViewUtils.setImageUrl("", imageView, R.mipmap.camera, R.mipmap.camera, R.mipmap.camera, null, null);
                            setImageUrl("", tag);
                        }
                        // Rechecked last, after the path field has its final value for this
                        // upload.
                        btnSubmit.setEnabled(isEnabled());
                    }

                    @Override
                    public void error(Call<Result<String>> call, Response<Result<String>> response) {
                        // HTTP errors and transport failures reset the slot exactly as an
                        // unsuccessful result does.
                        setGifTextView(true, tag);
                        ViewUtils.setImageUrl("", imageView, R.mipmap.camera, R.mipmap.camera, R.mipmap.camera, null, null);
                        setImageUrl("", tag);
                        btnSubmit.setEnabled(isEnabled());
                    }

                    @Override
                    public void failure(Call<Result<String>> call, Throwable t) {
                        setGifTextView(true, tag);
                        ViewUtils.setImageUrl("", imageView, R.mipmap.camera, R.mipmap.camera, R.mipmap.camera, null, null);
                        setImageUrl("", tag);
                        btnSubmit.setEnabled(isEnabled());
                    }
                });
            }

            // gone true hides the slot's gif, false shows it. An id that matches no slot changes
            // nothing.
            private void setGifTextView(boolean gone, int tag) {
                switch (tag) {
                    case R.id.iv_business_license: {
                        gifBusinessLicense.setVisibility(gone ? View.GONE : View.VISIBLE);
                        break;
                    }
                    case R.id.iv_card_avatar: {
                        gifCardAvatar.setVisibility(gone ? View.GONE : View.VISIBLE);
                        break;
                    }
                    case R.id.iv_front_card: {
                        gifFrontCard.setVisibility(gone ? View.GONE : View.VISIBLE);
                        break;
                    }
                    case R.id.iv_store_main: {
                        gifStoreMain.setVisibility(gone ? View.GONE : View.VISIBLE);
                        break;
                    }
                    case R.id.iv_store_interior: {
                        gifStoreInterior.setVisibility(gone ? View.GONE : View.VISIBLE);
                        break;
                    }
                }
            }

            // Only writes the path field for the slot; the image shown is set separately. An id
            // that matches no slot is ignored.
            private void setImageUrl(String url, int tag) {
                switch (tag) {
                    case R.id.iv_business_license: {
                        business_licence_photo = url;
                        break;
                    }
                    case R.id.iv_card_avatar: {
                        id_hand_photo = url;
                        break;
                    }
                    case R.id.iv_front_card: {
                        id_font_photo = url;
                        break;
                    }
                    case R.id.iv_store_main: {
                        store_photo = url;
                        break;
                    }
                    case R.id.iv_store_interior: {
                        store_in_photo = url;
                        break;
                    }
                }
            }

            @Override
            public void handleCropError(Intent data) {
                // The message is anchored to the submit button, and the crop error read from the
                // result intent is sent to FIR as a manual crash report.
                SnackbarUtils.showError(btnSubmit, "裁剪图片错误，请稍后重试");
                Throwable error = UCrop.getError(data);
                FIR.sendCrashManually(error);
            }
        });

    }
}
