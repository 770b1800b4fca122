/*
 * Declares the authentication calls of the mobile API as a Retrofit service. Each method binds one
 * relative path to named query parameters, and a trailing map adds any further ones. Calling a
 * method only builds an unexecuted Call. No request leaves until the caller executes or enqueues
 * it, and the response arrives as bytes.
 */
package ru.valvonex.mapi.retrofit.service;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import ru.valvonex.mapi.retrofit.BaseUrl;

/**
 * Mobile API endpoints of Auth; every answer is the raw body that the requesters parse.
 * Common parameters (app version, session, partner id ...) travel in the parameter maps.
 */
@BaseUrl(url = "https://api.valvonex.ru/mobileapi/")
public interface AuthApi {

    /**
     * The paths have no leading slash, so Retrofit resolves them under the path of the Retrofit
     * base URL instead of at the host root. A leading slash would drop the mobileapi segment from
     * every request.
     */
    @GET("check_auth_code/")
    Call<byte[]> checkAuthCode(@Query("uid") Object uid, @Query("code") Object code, @QueryMap Map<String, ?> params2);

    /**
     * This is a POST without a body parameter, so Retrofit sends an empty request body. uid and
     * code still reach the server only through the query string, exactly as in the GET above.
     */
    @POST("confirm_auth_code/")
    Call<byte[]> confirmAuthCode(@Query("uid") Object uid, @Query("code") Object code, @QueryMap Map<String, ?> params2);

    @GET("new_session/")
    Call<byte[]> getNewSession(@Query("new_password") Object newPassword, @Query("old_session") Object oldSession, @QueryMap Map<String, ?> params2);

    /**
     * A null value for a Query parameter is dropped from the URL. A null params map, or a null key
     * or value inside it, makes Retrofit throw when the request is built, so pass an empty map
     * when there is nothing extra.
     */
    @GET("user_info/")
    Call<byte[]> getUserInfo(@Query("session") Object session, @QueryMap Map<String, ?> params1);

    @POST("login_ivi_user/")
    Call<byte[]> loginIviUser(@Query("login") Object login, @Query("password") Object password, @Query("google_recaptcha_token") Object googleRecaptchaToken, @QueryMap Map<String, ?> params3);

    /**
     * Query parameters are appended in declaration order, so phone, password,
     * google_recaptcha_token and param3 come before the map's entries. A map key equal to one of
     * these names is sent as a second parameter, not as a replacement.
     */
    @POST("login_user_by_phone/")
    Call<byte[]> loginUserByPhone(@Query("phone") Object phone, @Query("password") Object password, @Query("google_recaptcha_token") Object googleRecaptchaToken, @Query("param3") Object param3, @QueryMap Map<String, ?> params4);

    @POST("login_user_vkontakte/")
    Call<byte[]> loginUserVkontakte(@Query("user_id") Object userId, @Query("access_token") Object accessToken, @QueryMap Map<String, ?> params2);

    @POST("merge_user/")
    Call<byte[]> mergeUser(@Query("param0") Object param0, @Query("param1") Object param1, @QueryMap Map<String, ?> params2);

    /**
     * The map supplies every parameter here. With an empty map the request is a bare POST with no
     * query string and an empty body.
     */
    @POST("register_storageless/")
    Call<byte[]> registerStorageless(@QueryMap Map<String, ?> params0);

    @POST("request_auth_code/")
    Call<byte[]> requestAuthCode(@Query("login") Object login, @Query("login_code_type") Object loginCodeType, @QueryMap Map<String, ?> params2);

    @POST("user_register/")
    Call<byte[]> userRegister(@Query("login") Object login, @Query("password") Object password, @Query("email") Object email, @Query("remember_me") Object rememberMe, @Query("google_recaptcha_token") Object googleRecaptchaToken, @QueryMap Map<String, ?> params5);

    @POST("user_register_phone_v6/")
    Call<byte[]> userRegisterPhoneV6(@Query("phone") Object phone, @Query("password") Object password, @Query("token") Object token, @QueryMap Map<String, ?> params3);

    @POST("user_register_phone_v8/")
    Call<byte[]> userRegisterPhoneV8(@Query("phone") Object phone, @Query("password") Object password, @Query("token") Object token, @QueryMap Map<String, ?> params3);

    @POST("verify_captcha/")
    Call<byte[]> verifyCaptcha(@Query("grecaptcha_token") Object grecaptchaToken, @QueryMap Map<String, ?> params1);
}
