/*
 * Sends MainActivity's permission result by hand. A refusal shows a "未能授权" dialog, leaves
 * CAN_CALL_PHONE false and takes no location. A full grant takes a single location fix into
 * MapUtils and the stored city and city code, logs the push alias result and refreshes the API
 * token. A copy of ApiClient's OkHttp client with an extra interceptor then shows that the token
 * goes out as the Authorization header.
 */
package boom.store.android.ui;

import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import boom.store.android.Harness;
import boom.store.android.api.ApiClient;
import boom.store.android.application.AppConfig;
import boom.store.android.ui.activity.MainActivity;
import boom.store.android.utils.MapUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What Main starts once the permissions it asks for are granted: location, push alias, token. */
public class MainGrantedTest extends Harness {

    @Test
    public void grantedPermissionsLocateSetAliasAndRefreshToken() throws Exception {
        loginAs(SHOP, PASSWORD);
        // Both coordinates start at zero, so a non-zero latitude later proves that a fix arrived.
        MapUtils.current_lat = MapUtils.current_lot = 0;
        MainActivity main = launch(MainActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The last of the permissions refused: the screen says so and starts nothing.
        int[] partly = new int[request.requestedPermissions.length];
        // A new int array is all 0, which equals PERMISSION_GRANTED, so only the last permission
        // is refused.
        partly[partly.length - 1] = PackageManager.PERMISSION_DENIED;
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, partly);
        assertTrue(shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("未能授权"));
        assertFalse(MainActivity.CAN_CALL_PHONE);
        settle();
        // After settling, the latitude is still 0, so the refusal started no location.
        assertEquals(0, MapUtils.current_lat, 0);

        // The permissions are also granted to the shadow application, so checks of the real
        // permission state agree with the callback array.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        waitFor(() -> !ApiClient.getToken().isEmpty() && MapUtils.current_lat != 0);

        // The expected fix comes from the amap.location property, with this default when the
        // property is unset.
        String[] fix = System.getProperty("amap.location", "30.274150,120.155150").split(",");
        assertEquals(Double.parseDouble(fix[0]), MapUtils.current_lat, 1e-9);
        assertEquals(Double.parseDouble(fix[1]), MapUtils.current_lot, 1e-9);
        assertEquals("杭州市", AppConfig.getString("current_city", ""));
        assertEquals("0571", AppConfig.getString("city_code", ""));
        // One fix only: where the device goes later is not followed.
        System.setProperty("amap.location", "30.2,120.1");
        // The property is moved to another point and the main looper is run for 61 seconds. The
        // finally block restores the original value, so later tests get the same fix.
        try {
            shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        } finally {
            System.setProperty("amap.location", String.join(",", fix));
        }
        // The latitude is unchanged after the looper ran, so no second fix was taken.
        assertEquals(Double.parseDouble(fix[0]), MapUtils.current_lat, 1e-9);
        // The first log entry under this tag holds the push alias result.
        assertEquals("true", ShadowLog.getLogsForTag("setAliasAndTags status").get(0).msg);

        // Requests now carry the new token.
        Field field = ApiClient.class.getDeclaredField("okHttpClient");
        // The private static client is reached by reflection. newBuilder keeps its interceptors
        // and adds this one after them, so the header it reads already includes anything the
        // earlier interceptors set.
        field.setAccessible(true);
        String[] sent = new String[1];
        OkHttpClient client = ((OkHttpClient) field.get(null)).newBuilder().addInterceptor(chain -> {
            sent[0] = chain.request().header("Authorization");
            return chain.proceed(chain.request());
        }).build();
        // Any URL on the test server will do. The response is closed so that its connection is
        // released.
        client.newCall(new Request.Builder().url(server.baseUrl() + "/ads/ad-2.png").build()).execute().close();
        assertEquals(ApiClient.getToken(), sent[0]);
    }
}
