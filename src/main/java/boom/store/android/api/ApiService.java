/*
 * Retrofit declaration of the store app's server endpoints. ApiClient.getApi supplies the
 * implementation, and each method returns a Call that callers enqueue with an ApiCallback. Most
 * endpoints are form-encoded POSTs whose @Field names are the server's parameter names. Structured
 * data such as orders, store updates and comments is sent as one pre-serialized "entity" string,
 * and responses are wrapped in Result and parsed by Gson.
 */
package boom.store.android.api;

import boom.store.android.model.Advertisement;
import boom.store.android.model.Area;
import boom.store.android.model.Config;
import boom.store.android.model.DeliverComment;
import boom.store.android.model.Order;
import boom.store.android.model.Result;
import boom.store.android.model.Store;
import boom.store.android.model.StoreBalanceLog;
import boom.store.android.model.Tip;
import boom.store.android.model.UserAddress;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Paths come from Urls constants because annotation values must be compile-time constants, so a
 * non-constant such as Urls.BASE_URL could not be used here.
 */
public interface ApiService {
    @FormUrlEncoded
    @POST(Urls.GET_SMS_CODE)
    Call<Result> getSmsCode(
            @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST(Urls.REGISTER)
    Call<Result<String>> register(
            @Field("mobile") String mobile,
            @Field("password") String password,
            @Field("device_id") String device_id,
            @Field("code") String code);

    @FormUrlEncoded
    @POST(Urls.LOGIN)
    Call<Result<Store>> login(
            @Field("mobile") String mobile,
            @Field("password") String password
    );

    /**
     * The Java parameter newPassword is sent under the form field "password".
     */
    @FormUrlEncoded
    @POST(Urls.CHANGE_PASSWORD)
    Call<Result> changePassword(
            @Field("mobile") String mobile,
            @Field("password") String newPassword,
            @Field("code") String code,
            @Field("device_id") String device_id);

    /**
     * Called from ApiClient.updateToken, which makes the Result data the new Authorization token.
     */
    @FormUrlEncoded
    @POST(Urls.UPDATE_TOKEN)
    Call<Result<String>> updateToken(@Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST(Urls.GET_STORE)
    Call<Result<Store>> getStoreByMobile(@Field("mobile") String mobile);

    /**
     * Takes a single part, such as one built by ApiClient.prepareFilePart, and the Result data is
     * a String.
     */
    @Multipart
    @POST(Urls.UPLOAD_FILE)
    Call<Result<String>> uploadFile(@Part MultipartBody.Part part);

    @FormUrlEncoded
    @POST(Urls.UPDATE_STORE)
    Call<Result> updateStore(@Field("entity") String entity);

    /**
     * Result<Object> leaves the payment data untyped, so Gson yields maps and lists for it.
     */
    @FormUrlEncoded
    @POST(Urls.PAY)
    Call<Result<Object>> pay(@Field("livemode") int livemode, @Field("entity") String entity);

    @FormUrlEncoded
    @POST(Urls.SAVE_ORDER)
    Call<Result> saveOrder(@Field("entity") String entity);

    @FormUrlEncoded
    @POST(Urls.GET_FEE)
    Call<Result<Tip>> getFee(@Field("distance") int distance);

    @FormUrlEncoded
    @POST(Urls.GET_AREA_LIST)
    Call<Result<List<Area>>> getAreaList(@Field("city_name") String city);

    @FormUrlEncoded
    @POST(Urls.GET_USER_ADDRESS_LIST)
    Call<Result<List<UserAddress>>> getUserAddressList(@Field("mobile") String mobile);

    /**
     * One of two GET endpoints here, and it sends no parameters.
     */
    @GET(Urls.GET_AD_LIST)
    Call<Result<List<Advertisement>>> getAdList();

    /**
     * Paged listing: store_id, state, page and limit are all sent as given, with no defaults
     * applied here.
     */
    @FormUrlEncoded
    @POST(Urls.GET_ORDER_LIST)
    Call<Result<List<Order>>> getOrderList(@Field("store_id") int store_id, @Field("state") int state, @Field("page") int page, @Field("limit") int limit);

    @FormUrlEncoded
    @POST(Urls.GET_ORDER_COMMENT)
    Call<Result<DeliverComment>> getOrderComment(@Field("deliver_id") int deliver_id,
                                                 @Field("order_id") int order_id);

    @FormUrlEncoded
    @POST(Urls.GET_STORE_BALANCE_LOG)
    Call<Result<List<StoreBalanceLog>>> getStoreBalanceLogList(@Field("store_id") int store_id,
                                                               @Field("page") int page,
                                                               @Field("limit") int limit);

    @GET(Urls.GET_CONFIG)
    Call<Result<Config>> getConfig();

    @FormUrlEncoded
    @POST(Urls.COMMENT_ORDER)
    Call<Result> commentOrder(@Field("entity") String entity);
}
