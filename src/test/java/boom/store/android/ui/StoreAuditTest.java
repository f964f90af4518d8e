/*
 * Tests for the shop audit screens. Each test registers its own shop, logs in, and drives
 * StoreAuditActivity and the screens it opens: the name editor, the area and district picker, the
 * map pin, and the identity form with photo picking and uCrop cropping. Results are checked in
 * three places: the screen's rows, the locally kept store from Store.getCurrentStore, and the
 * server's copy fetched by mobile through serverStore. Other tests cover submitting a fully filled
 * shop, the read-only identity view of an audited shop, and the rule that the local store table
 * holds only the last logged-in shop, with every Realm closed again.
 */
package boom.store.android.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import boom.store.android.Harness;
import boom.store.android.R;
import boom.store.android.api.ApiClient;
import boom.store.android.application.AppConfig;
import boom.store.android.base.BaseOnClickListener;
import boom.store.android.model.Area;
import boom.store.android.model.Store;
import boom.store.android.ui.activity.AuditIdentityActivity;
import boom.store.android.ui.activity.BigImageDialogActivity;
import boom.store.android.ui.activity.CenterMapActivity;
import boom.store.android.ui.activity.EditTextActivity;
import boom.store.android.ui.activity.StoreAreaActivity;
import boom.store.android.ui.activity.StoreAuditActivity;
import boom.store.android.ui.activity.StoreSelectAreaActivity;
import boom.store.android.utils.MapUtils;
import boom.store.android.utils.RealmUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;
import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoreAuditTest extends Harness {

    @Test
    public void nameIsEnteredSentAndKept() throws Exception {
        // Each test uses its own number, so one test's server changes cannot show up in another.
        String mobile = registerShop("13971000001");
        loginAs(mobile, PASSWORD);
        StoreAuditActivity audit = launch(StoreAuditActivity.class);
        // A new shop shows placeholder text in every row, and submit stays disabled.
        assertEquals("待提交资源|尚未填写|尚未填写完全|尚未填写", shownRows(audit));
        assertFalse(audit.findViewById(R.id.btn_submit).isEnabled());
        // The address is saved by its own screen while this one is open, as StoreAreaActivity saves it.
        Store placed = Store.getCurrentStore();
        placed.setArea("杭州市西湖区");
        placed.setAddress("文三路100号");
        placed.setStore_lat(30.28);
        placed.setStore_lot(120.13);
        ApiClient.getApi().updateStore(AppConfig.getGson().toJson(placed)).execute();
        RealmUtils.save(placed, true);
        audit.findViewById(R.id.rl_store_name).performClick();
        // The editor is the screen the click started.
        EditTextActivity edit = next(EditTextActivity.class);
        assertEquals("店铺名称", text(edit, R.id.tv_title));
        ((EditText) edit.findViewById(R.id.editText)).setText("李记面馆");
        edit.findViewById(R.id.btn_submit).performClick();
        waitFor(edit::isFinishing);
        // Once the editor finishes, both the audit row and the local store carry the new name.
        assertEquals("李记面馆", text(audit, R.id.tv_store_name));
        assertEquals("李记面馆", Store.getCurrentStore().getStore_name());
        // The server's copy is fetched by mobile to confirm the name was sent.
        Store kept = serverStore(mobile);
        assertEquals("李记面馆", kept.getStore_name());
        // The name is sent with the address saved since the screen opened.
        assertEquals("杭州市西湖区文三路100号", text(audit, R.id.tv_address));
        assertEquals("文三路100号", Store.getCurrentStore().getAddress());
        assertEquals("文三路100号", kept.getAddress());
        // A delta of 0 demands exactly the latitude that was saved.
        assertEquals(30.28, kept.getStore_lat(), 0);
    }

    @Test
    public void addressComesFromAreaPickerAndMapPin() throws Exception {
        String mobile = registerShop("13971000002");
        loginAs(mobile, PASSWORD);
        // One location fix stores the current city, which the area picker uses as its title.
        MapUtils.onceLocation(RuntimeEnvironment.getApplication());
        waitFor(() -> "杭州市".equals(AppConfig.getString("current_city", "")));
        StoreAuditActivity audit = launch(StoreAuditActivity.class);
        audit.findViewById(R.id.rl_address).performClick();
        StoreAreaActivity area = next(StoreAreaActivity.class);

        area.findViewById(R.id.rl_area).performClick();
        StoreSelectAreaActivity picker = next(StoreSelectAreaActivity.class);
        assertEquals("杭州市", picker.getTitle().toString());
        // The expected district is read from the same area list the picker shows: the second area
        // and its second district.
        Area second = ApiClient.getApi().getAreaList("杭州市").execute().body().getBody().get(1);
        String district = second.getDistricts().get(1).getName();
        ListView areas = picker.findViewById(R.id.listView1), districts = picker.findViewById(R.id.listView2);
        // Rows are the list's on-screen children, so the wait is for the list to show at least
        // two.
        waitFor(() -> areas.getChildCount() > 1);
        areas.getChildAt(1).performClick();
        // The district list refills after the area click, so the wait includes the expected name
        // in row 1.
        waitFor(() -> districts.getChildCount() > 1 && district.equals(shownText(districts.getChildAt(1))));
        districts.getChildAt(1).performClick();
        // Choosing a district closes the picker at once.
        assertTrue(picker.isFinishing());
        // The area text joins city, area and district with no separators.
        String areaName = "杭州市" + second.getName() + district;
        assertEquals(areaName, text(area, R.id.tv_area));

        ((EditText) area.findViewById(R.id.editText)).setText("文三路100号");
        // Submit stays disabled while no map pin is set, even with the street filled in.
        assertFalse("no pin yet", area.findViewById(R.id.btn_submit).isEnabled());
        area.findViewById(R.id.rl_map).performClick();
        CenterMapActivity map = next(CenterMapActivity.class);
        // The map screen's address reads "...附近" once it has located; only then is the pin
        // completed.
        waitFor(() -> text(map, R.id.tv_address).endsWith("附近"));
        shadowOf(map).clickMenuItem(R.id.action_complete);
        assertEquals("已经标注", text(area, R.id.tv_map));
        area.findViewById(R.id.btn_submit).performClick();
        // The audit screen shows area plus street once the area screen has saved them.
        waitFor(() -> (areaName + "文三路100号").equals(text(audit, R.id.tv_address)));
        Store kept = serverStore(mobile);
        assertEquals(areaName, kept.getArea());
        assertEquals("文三路100号", kept.getAddress());
        // The pin stored on the server is the current location from MapUtils, within 1e-6.
        assertEquals(MapUtils.current_lat, kept.getStore_lat(), 1e-6);
        assertEquals(MapUtils.current_lot, kept.getStore_lot(), 1e-6);
        // Each screen's subscriber took only its own kind of event: nothing failed on the bus.
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(log -> log.type == Log.ERROR));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // uCrop's screen crops real bitmaps through real matrices
    public void identityPhotosAreCroppedUploadedAndSubmitted() throws Exception {
        String mobile = registerShop("13971000003");
        loginAs(mobile, PASSWORD);
        // Storage permissions are granted so picking a picture starts no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picture.jpg");
        // A 64×48 JPEG in the app's files dir serves as the picked picture.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        AuditIdentityActivity identity = launch(AuditIdentityActivity.class);
        ShadowActivity shadow = shadowOf(identity);
        ((EditText) identity.findViewById(R.id.real_name)).setText("王五");
        ((EditText) identity.findViewById(R.id.id_card)).setText("330106199202020022");
        // Each slot pairs a photo view with the view that shows its upload is running.
        int[][] slots = {{R.id.iv_business_license, R.id.gif_business_license}, {R.id.iv_card_avatar, R.id.gif_card_avatar},
                {R.id.iv_front_card, R.id.gif_front_card}, {R.id.iv_store_main, R.id.gif_store_main},
                {R.id.iv_store_interior, R.id.gif_store_interior}};
        // The first photo is taken again once all five are in: submit waits for each upload.
        for (int round = 0; round <= slots.length; round++) {
            int[] slot = slots[round % slots.length];
            View photo = identity.findViewById(slot[0]);
            // One tap a second is the most the listener takes; the user here taps slower.
            ((BaseOnClickListener) shadowOf(photo).getOnClickListener()).setIntervalTime(0);
            photo.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
            ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            // The pick result carries the file's URI, and the screen answers by starting uCrop for
            // a result.
            shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
            assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
            // uCrop runs as a real activity, so its crop writes a real output for the result.
            UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
            UCropView cropView = cropper.findViewById(com.yalantis.ucrop.R.id.ucrop);
            waitFor(() -> cropView.getCropImageView().getDrawable() != null);
            // The crop menu item finishes uCrop with RESULT_OK and the cropped output in its
            // result intent.
            shadowOf(cropper).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
            waitFor(cropper::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
            // That result is fed back to the identity screen under the crop request.
            shadow.receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
            // Submit stays disabled while an upload runs; the slot's loading view shows until the
            // upload is done.
            assertFalse(identity.findViewById(R.id.btn_submit).isEnabled());
            View loading = identity.findViewById(slot[1]);
            assertEquals(View.VISIBLE, loading.getVisibility());
            waitFor(() -> loading.getVisibility() == View.GONE);
        }
        identity.findViewById(R.id.btn_submit).performClick();
        // After submit, the local store's status text turns to 已填写.
        waitFor(() -> "已填写".equals(Store.getCurrentStore().getStatusText().toString()));
        Store kept = serverStore(mobile);
        assertEquals("王五", kept.getReal_name());
        assertEquals("330106199202020022", kept.getId_card());
        Set<String> paths = new HashSet<>();
        for (String path : new String[]{kept.getBusiness_licence_photo(), kept.getId_hand_photo(), kept.getId_font_photo(),
                kept.getStore_photo(), kept.getStore_in_photo()}) {
            try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
                // Each stored path, joined to the test server's base URL, must return at least one
                // byte.
                assertTrue(path, in.read() >= 0);
            }
            paths.add(path);
        }
        // Five distinct paths: each field holds its own upload.
        assertEquals(5, paths.size());
        // Reopened, the screen loads the uploaded pictures from the photo host.
        AuditIdentityActivity reopened = launch(AuditIdentityActivity.class);
        for (int[] slot : slots) {
            waitFor(() -> showsPhoto(reopened.findViewById(slot[0])));
        }
    }

    @Test
    public void auditedIdentityIsOnlyViewed() throws Exception {
        loginAs(SHOP, PASSWORD);
        AuditIdentityActivity identity = launch(AuditIdentityActivity.class);
        waitFor(() -> showsPhoto(identity.findViewById(R.id.iv_store_main)));
        // Fields are disabled and submit is hidden.
        assertFalse(identity.findViewById(R.id.real_name).isEnabled());
        assertEquals(View.GONE, identity.findViewById(R.id.btn_submit).getVisibility());
        identity.findViewById(R.id.iv_store_main).performClick();
        BigImageDialogActivity big = next(BigImageDialogActivity.class);
        // The big image screen is given the photo's URL, which ends with the stored path.
        assertTrue(big.getIntent().getStringExtra(BigImageDialogActivity.DATA_KEY).endsWith(serverStore(SHOP).getStore_photo()));
        waitFor(() -> showsPhoto(big.findViewById(R.id.image)));
    }

    @Test
    public void completeStoreIsSubmittedForAudit() throws Exception {
        String mobile = registerShop("13971000004");
        // Every field filled, as the seeded shop has them.
        Store filled = serverStore(SHOP);
        filled.setId(loginAs(mobile, PASSWORD).getId());
        ApiClient.getApi().updateStore(AppConfig.getGson().toJson(filled)).execute();
        // Logging in again refreshes the local store with the filled fields.
        loginAs(mobile, PASSWORD);
        StoreAuditActivity audit = launch(StoreAuditActivity.class);
        // With every row filled, submit can proceed.
        assertEquals("待提交资源|" + filled.getStore_name() + "|" + filled.getArea() + filled.getAddress() + "|已填写",
                shownRows(audit));
        audit.findViewById(R.id.btn_submit).performClick();
        // The local store turns to auditing once the server accepts the submission.
        waitFor(() -> Store.getCurrentStore().isAuditing());
        Store kept = serverStore(mobile);
        assertEquals(3, kept.getState());
        assertEquals(filled.getStore_name(), kept.getStore_name());
        assertEquals(filled.getStore_in_photo(), kept.getStore_in_photo());
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitFor(audit::isFinishing);
    }

    @Test
    public void storeTableHoldsTheLastLoggedInStoreOnly() throws Exception {
        Store first = loginAs(SHOP, PASSWORD);
        loginAs("13800000001", PASSWORD);
        // The second login leaves exactly one row, the new shop, and drops the first one.
        assertEquals(1, RealmUtils.listAll(Store.class).size());
        assertEquals("13800000001", Store.getCurrentStore().getMobile());
        assertNull(RealmUtils.queryByField(Store.class, "ID", first.getId()));
        Store current = Store.getCurrentStore();
        current.setStore_name("changed");
        // Editing the object returned by getCurrentStore does not change what the next call
        // returns.
        assertFalse("a copy", "changed".equals(Store.getCurrentStore().getStore_name()));
        assertEquals("13800000001", RealmUtils.queryByField(Store.class, "mobile", "13800000001").getMobile());
        // deleteTable empties the table, so getFirst returns null.
        RealmUtils.deleteTable(Store.class);
        assertNull(RealmUtils.getFirst(Store.class));
        // Every Realm opened on the way is closed again.
        assertEquals(0, Realm.getGlobalInstanceCount(Realm.getDefaultConfiguration()));
    }

    private static Store serverStore(String mobile) throws Exception {
        // The server's copy of the shop with this mobile, as stored after the test's changes.
        return ApiClient.getApi().getStoreByMobile(mobile).execute().body().getBody();
    }

    private static String shownRows(StoreAuditActivity audit) {
        // Joins the state, name, address and status rows with "|", in screen order.
        return text(audit, R.id.tv_state) + "|" + text(audit, R.id.tv_store_name) + "|"
                + text(audit, R.id.tv_address) + "|" + text(audit, R.id.tv_status);
    }
}
