/*
 * Declares the Retrofit calls for account, profile, session, pincode and contact-confirmation
 * endpoints, all against one base URL. Each method yields a Call<byte[]> whose raw body is parsed
 * elsewhere. Named @Query arguments are appended to the query string in declaration order,
 * followed by the entries of the trailing map, which carries the common parameters. Even the POST
 * endpoints here send their data in the query string and have no request body. Retrofit leaves out
 * a @Query whose argument is null, so callers drop an optional parameter by passing null.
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
 * Mobile API endpoints of User; every answer is the raw body that the requesters parse.
 * Common parameters (app version, session, partner id ...) travel in the parameter maps.
 */
@BaseUrl(url = "https://api.valvonex.ru/mobileapi/")
public interface UserApi {

    /**
     * The three named values go first; a name repeated in the map is appended a second time rather
     * than replacing the named one, because each query entry is added, not set.
     */
    @POST("confirm_email/")
    Call<byte[]> confirmEmail(@Query("email") Object email, @Query("is_auto_login") Object isAutoLogin, @Query("voucher_activation") Object voucherActivation, @QueryMap Map<String, ?> params3);

    /**
     * Nine named parameters precede the map, and every one is typed Object, so an argument passed
     * in the wrong position is sent under another query name without any compile error.
     */
    @POST("create_profile/")
    Call<byte[]> createProfile(@Query("user_session") Object userSession, @Query("param1") Object param1, @Query("param2") Object param2, @Query("param3") Object param3, @Query("name") Object name, @Query("birth_date") Object birthDate, @Query("age_restriction_id") Object ageRestrictionId, @Query("image_code") Object imageCode, @Query("pin_code") Object pinCode, @QueryMap Map<String, ?> params9);

    @POST("delete_profile/")
    Call<byte[]> deleteProfile(@Query("user_session") Object userSession, @Query("profile_id") Object profileId, @QueryMap Map<String, ?> params2);

    @POST("delete_property/")
    Call<byte[]> deleteProperty(@Query("param0") Object param0, @QueryMap Map<String, ?> params1);

    @POST("edit_nick/")
    Call<byte[]> editNick(@Query("param0") Object param0, @Query("param1") Object param1, @Query("nick") Object nick, @QueryMap Map<String, ?> params3);

    /**
     * Sent as GET with both the old and the new value; phoneBeginConfirmation has the same shape
     * for phones.
     */
    @GET("email_begin_confirmation/")
    Call<byte[]> emailBeginConfirmation(@Query("old_email") Object oldEmail, @Query("new_email") Object newEmail, @QueryMap Map<String, ?> params2);

    @GET("email_confirmation/")
    Call<byte[]> emailConfirmation(@Query("email") Object email, @QueryMap Map<String, ?> params1);

    @GET("age_categories/")
    Call<byte[]> getAgeCategories(@Query("param0") Object param0, @QueryMap Map<String, ?> params1);

    @GET("profiles/")
    Call<byte[]> getProfiles(@Query("user_session") Object userSession, @QueryMap Map<String, ?> params1);

    @POST("login_profile/")
    Call<byte[]> loginProfile(@Query("user_session") Object userSession, @Query("profile_id") Object profileId, @QueryMap Map<String, ?> params2);

    @POST("logout/")
    Call<byte[]> logout(@Query("user_session") Object userSession, @Query("device_rev") Object deviceRev, @QueryMap Map<String, ?> params2);

    @GET("phone_begin_confirmation/")
    Call<byte[]> phoneBeginConfirmation(@Query("old_phone") Object oldPhone, @Query("new_phone") Object newPhone, @QueryMap Map<String, ?> params2);

    @GET("phone_confirmation/")
    Call<byte[]> phoneConfirmation(@Query("phone") Object phone, @QueryMap Map<String, ?> params1);

    /**
     * Unlike loginProfile, profile_id comes before user_session here, and the query string keeps
     * that order.
     */
    @POST("refresh_session/")
    Call<byte[]> refreshSession(@Query("profile_id") Object profileId, @Query("user_session") Object userSession, @QueryMap Map<String, ?> params2);

    @POST("reset_password/")
    Call<byte[]> resetPassword(@Query("old_password") Object oldPassword, @Query("new_password") Object newPassword, @QueryMap Map<String, ?> params2);

    @POST("reset_pincode/")
    Call<byte[]> resetPincode(@Query("user_session") Object userSession, @QueryMap Map<String, ?> params1);

    @POST("save_date_of_birth/")
    Call<byte[]> saveDateOfBirth(@Query("year") Object year, @Query("month") Object month, @QueryMap Map<String, ?> params2);

    @POST("save_onboarding_passed/")
    Call<byte[]> saveOnboardingPassed(@Query("passed") Object passed, @QueryMap Map<String, ?> params1);

    /**
     * Each of the six named arguments goes through Retrofit's string converter, which for a plain
     * Object argument is its toString().
     */
    @POST("save_user_info/")
    Call<byte[]> saveUserInfo(@Query("param0") Object param0, @Query("param1") Object param1, @Query("age_category_id") Object ageCategoryId, @Query("text_utils") Object textUtils, @Query("text_utils2") Object textUtils2, @Query("param5") Object param5, @QueryMap Map<String, ?> params6);

    @POST("save_user_oferta/")
    Call<byte[]> saveUserOferta(@Query("param0") Object param0, @Query("param1") Object param1, @Query("oferta_ofert") Object ofertaOfert, @QueryMap Map<String, ?> params3);

    /**
     * Only the map is sent, so every property name and value must be in it; sendPincode has the
     * same shape.
     */
    @POST("save_user_property/")
    Call<byte[]> saveUserProperty(@QueryMap Map<String, ?> params0);

    @POST("send_age_restriction/")
    Call<byte[]> sendAgeRestriction(@Query("age_category_id") Object ageCategoryId, @QueryMap Map<String, ?> params1);

    @POST("send_pincode/")
    Call<byte[]> sendPincode(@QueryMap Map<String, ?> params0);

    @POST("set_pincode/")
    Call<byte[]> setPincode(@Query("pincode") Object pincode, @QueryMap Map<String, ?> params1);

    @POST("set_profile_avatar/")
    Call<byte[]> setProfileAvatar(@Query("param0") Object param0, @Query("param1") Object param1, @Query("image_id") Object imageId, @QueryMap Map<String, ?> params3);

    @POST("validate_user/")
    Call<byte[]> validateUser(@Query("value") Object value, @Query("expected_type") Object expectedType, @QueryMap Map<String, ?> params2);
}
