/*
 * OkHttp interceptor that copies the token from ApiClient into an Authorization header when the
 * token is non-empty, replacing any existing header. Otherwise the request goes on unchanged.
 */
package boom.store.android.api;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ApiInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Response response;
        if (!TextUtils.isEmpty(ApiClient.getToken())) {
            Request authorised = originalRequest.newBuilder()
                    .header("Authorization", ApiClient.getToken())
                    .build();
            response = chain.proceed(authorised);
        } else {
            response = chain.proceed(originalRequest);
        }
        return response;
    }
}
