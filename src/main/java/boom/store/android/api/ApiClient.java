/*
 * Builds one shared Retrofit service when the class loads, backed by an OkHttp client whose
 * ApiInterceptor puts the stored token on each request. The token lives in AppConfig under
 * "api_token". updateToken fetches a fresh token by device ID and saves it through setToken, so
 * later calls made through getApi carry it. Helpers build multipart file parts for the upload
 * endpoint and turn an object's public fields into a parameter map.
 */
package boom.store.android.api;

import android.content.Context;
import android.support.annotation.NonNull;

import boom.store.android.application.AppConfig;
import boom.store.android.model.Result;
import boom.store.android.utils.DeviceUtils;
import boom.store.android.utils.LogUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static ApiService api;
    /**
     * This must stay above okHttpClient: static initializers run in text order, and the builder
     * would otherwise receive a null interceptor.
     */
    private static ApiInterceptor interceptor = new ApiInterceptor();

    /**
     * Failed connections are not retried, so they reach ApiCallback.onFailure at once. The pool
     * keeps at most 10 idle connections and evicts each one after 300 milliseconds of idleness.
     */
    private final static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .connectionPool(new ConnectionPool(10, 300, TimeUnit.MILLISECONDS))
            .addInterceptor(interceptor)
            .build();

    static {
        // Endpoint paths resolve against the base URL that Urls reads from its setting.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(ApiService.class);
    }

    public static ApiService getApi() {
        return api;
    }

    public static String getToken() {
        return AppConfig.getString("api_token", "");
    }

    public static void setToken(String token) {
        // Null is stored as the empty string, which ApiInterceptor treats as no token, so it sends
        // no Authorization header.
        AppConfig.putString("api_token", token == null ? "" : token);
    }

    public static MultipartBody.Part prepareFilePart(String partName, byte[] data, String fileName) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), data);
        return MultipartBody.Part.createFormData(partName, fileName, requestFile);
    }

    @NonNull
    public static MultipartBody.Part prepareFilePart(String partName, String filePath) {
        // The part's file name is the last path segment, so "/sdcard/pics/a.jpg" is sent as
        // "a.jpg". The file's bytes are read when the request is written, not here.
        File file = new File(filePath);
        // create RequestBody instance from file
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    public static Map<String, Object> getParamsMap(Object object) {
        // getFields returns only public fields, inherited ones included, so private fields never
        // appear. For a class with public int id = 3, the map is {id=3}.
        Field[] fs = object.getClass().getFields();
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < fs.length; i++) {
            Field f = fs[i];
            try {
                params.put(f.getName(), f.get(object));
            } catch (IllegalAccessException ignored) {
            }
        }
        return params;
    }

    public static void updateToken(Context context) {
        Call<Result<String>> call = ApiClient.getApi().updateToken(DeviceUtils.GetDeviceID(context));
        // The call runs asynchronously, and a network failure also posts the network-error tip
        // through ApiCallback before failure logs it.
        call.enqueue(new ApiCallback<Result<String>>() {
            @Override
            public void success(Call<Result<String>> call, Response<Result<String>> response, Result<String> result) {
                if (result.isSuccess()) {
                    ApiClient.setToken(result.getData());
                    LogUtils.e("updateToken", "Success");
                } else {
                    LogUtils.e("updateToken ApiError", result.getMsg());
                }
            }

            @Override
            public void error(Call<Result<String>> call, Response<Result<String>> response) {
                LogUtils.e("updateToken error", response.message());
            }

            @Override
            public void failure(Call<Result<String>> call, Throwable t) {
                LogUtils.e("updateToken failure", t.getMessage());
            }
        });
    }
}
