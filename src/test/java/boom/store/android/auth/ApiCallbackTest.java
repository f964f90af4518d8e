/*
 * Drives an ApiCallback by hand to show how it routes a successful response, an HTTP error and a
 * transport failure to its three hooks, and that only a failure raises the network tip. A second
 * test parses Result JSON with the app's Gson to pin down how the success flag and the message are
 * read.
 */
package boom.store.android.auth;

import android.view.View;

import com.google.gson.Gson;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import boom.store.android.Harness;
import boom.store.android.R;
import boom.store.android.api.ApiCallback;
import boom.store.android.application.AppConfig;
import boom.store.android.model.Result;
import boom.store.android.ui.activity.LoginActivity;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ApiCallbackTest extends Harness {

    @Test
    public void callbackSplitsOutcomesAndTipsNetworkFailure() {
        View tip = launch(LoginActivity.class).findViewById(R.id.layout_tip_msg);
        List<String> ran = new ArrayList<>();
        // Each hook records its branch so the test can check both the order of calls and what each
        // one received.
        ApiCallback<Result<String>> callback = new ApiCallback<Result<String>>() {
            @Override
            public void success(Call<Result<String>> call, Response<Result<String>> response, Result<String> body) {
                ran.add("success " + body.getData());
            }

            @Override
            public void error(Call<Result<String>> call, Response<Result<String>> response) {
                ran.add("error " + response.code());
            }

            @Override
            public void failure(Call<Result<String>> call, Throwable t) {
                ran.add("failure " + t.getMessage() + " tip " + tip.getVisibility());
            }
        };
        Result<String> result = new Result<>();
        result.setData("token");
        // A null Call is enough here, since the callback's routing is driven only by the response
        // or the throwable.
        callback.onResponse(null, Response.success(result));
        // A 500 reaches error rather than failure, and the tip stays hidden.
        callback.onResponse(null, Response.error(500, ResponseBody.create(null, "")));
        assertEquals(View.GONE, tip.getVisibility());
        // The recorded visibility shows the tip is already visible when failure runs.
        callback.onFailure(null, new IOException("refused"));
        assertEquals(Arrays.asList("success token", "error 500", "failure refused tip " + View.VISIBLE), ran);
        assertEquals(ApiCallback.NET_ID, tip.getTag());
        assertEquals("网络异常，请检查您的网络", text(tip, R.id.tv_msg));
        tip.findViewById(R.id.tv_action).performClick();
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void resultReadsFlagAndMessage() {
        Gson gson = AppConfig.getGson();
        // "True" with a capital letter still counts as success.
        assertTrue(gson.fromJson("{\"result\":\"True\"}", Result.class).isSuccess());
        assertFalse(gson.fromJson("{\"result\":\"false\",\"message\":\"验证码错误\"}", Result.class).isSuccess());
        assertEquals("验证码错误", gson.fromJson("{\"message\":\"验证码错误\"}", Result.class).getMsg());
        // An empty or missing message falls back to the generic unknown-error text.
        assertEquals("未知错误", gson.fromJson("{\"message\":\"\"}", Result.class).getMsg());
        assertEquals("未知错误", gson.fromJson("{}", Result.class).getMsg());
    }
}
