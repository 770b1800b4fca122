/*
 * Static entry points for user and profile API calls. Each method builds a Retrofit Call from one
 * shared UserApi service, wraps it in a request object chosen by the response shape (one parsed
 * model via MapiRetrofitPostRequest, a list via MapiRetrofitArrayRequest, no parsed body via
 * MapiRetrofitSimplePostRequest) and passes it to IviHttpRequester.getWithRxNoCache, returning a
 * raw Observable. Profile-id calls attach DefaultParams, session-based profile calls attach
 * CustomParams with app version and partner id setters, and age-category and session-refresh calls
 * attach PartnerParams. The one deprecated method instead posts a hand-built RequestBuilder
 * synchronously and can throw IOException.
 */
package ru.valvonex.mapi.requester;

import android.text.TextUtils;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;
import java.util.Locale;

import retrofit2.Call;

import ru.valvonex.mapi.IviHttpRequester;
import ru.valvonex.mapi.RequestRetrier;
import ru.valvonex.mapi.Requester;
import ru.valvonex.mapi.request.MapiRetrofitArrayRequest;
import ru.valvonex.mapi.request.MapiRetrofitPostRequest;
import ru.valvonex.mapi.request.MapiRetrofitSimplePostRequest;
import ru.valvonex.mapi.retrofit.RetrofitServiceGenerator;
import ru.valvonex.mapi.retrofit.params.CustomParams;
import ru.valvonex.mapi.retrofit.params.DefaultParams;
import ru.valvonex.mapi.retrofit.params.ParamSetter;
import ru.valvonex.mapi.retrofit.params.PartnerParams;
import ru.valvonex.mapi.retrofit.service.UserApi;
import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.models.kotlinmodels.ChangeProfileAuthData;
import ru.valvonex.models.profile.AgeRestriction;
import ru.valvonex.models.profile.Profile;
import ru.valvonex.models.profile.ProfileSession;
import ru.valvonex.models.profile.ProfileType;
import ru.valvonex.models.user.UserValidateInfo;
import ru.valvonex.tools.cache.ICacheManager;
import ru.valvonex.utils.DateUtils;

public final class RequesterUser {

    /**
     * Created once when the class loads; every Retrofit-based method below builds its Call from
     * this single instance.
     */
    private final static UserApi USER_API = RetrofitServiceGenerator.createRetrofitService(UserApi.class);

    @Deprecated()
    public static UserValidateInfo loadUserValidateInfo(int profileId, String value, CharSequence expectedType,
                                                        RequestRetrier.ErrorListener errorListener) throws IOException {
        // Blocking path: default param setters for the profile are added, the request is posted
        // synchronously and the body is parsed into UserValidateInfo, with errorListener passed
        // through to getResponseObject.
        final RequestBuilder params = new RequestBuilder("https://api.video.example/mobileapi/user/validate/v5/",
                new RequestBuilder.RequestParamSetter[]{Requester.getDefaultParamSetters(profileId)})
                .putParam("value", value);
        // TextUtils.isEmpty treats null and "" alike, so expected_type is put only when it has at
        // least one character.
        if (!TextUtils.isEmpty(expectedType)) {
            params.putParam("expected_type", expectedType);
        }
        return IviHttpRequester.getResponseObject(IviHttpRequester.requestPost(params), UserValidateInfo.class, errorListener);
    }

    public static Observable loadUserValidateInfoRx(int profileId, String value) {
        // Delegates with a null expected type, which the overload below maps to null instead of
        // calling toString on it.
        return loadUserValidateInfoRx(profileId, value, null);
    }

    public static Observable loadUserValidateInfoRx(int profileId, String value, CharSequence expectedType) {
        // Same rule as the blocking variant: a null or empty expectedType is passed as null, never
        // as an empty string.
        final Call call = USER_API.validateUser(value, TextUtils.isEmpty(expectedType) ? null : expectedType.toString(), new DefaultParams(profileId));
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitPostRequest(call, UserValidateInfo.class));
    }

    public static Observable getAgeRestrictions() {
        // Passes null for the device age category; the overload below passes an explicit id.
        // Neither gives the array request a cache manager.
        final Call call = USER_API.getAgeCategories(null, new PartnerParams());
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitArrayRequest(call, null, AgeRestriction.class));
    }

    public static Observable getAgeRestrictions(int deviceAgeCategoryId) {
        final Call call = USER_API.getAgeCategories(deviceAgeCategoryId, new PartnerParams());
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitArrayRequest(call, null, AgeRestriction.class));
    }

    public static Observable profileLogin(int appVersionCode, String userSession, long profileId) {
        // The session and profile id go in as call arguments, and CustomParams carries only the
        // app version and partner id setters rather than DefaultParams tied to a profile id.
        final Call call = USER_API.loginProfile(userSession, profileId,
                new CustomParams(new ParamSetter[]{new ParamSetter.AppVersionSetter(appVersionCode), ParamSetter.PartnerIdSetter.INSTANCE}));
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitPostRequest(call, ProfileSession.class), false);
    }

    public static Observable getProfiles(int appVersionCode, final ICacheManager cacheManager, String userSession) {
        final Call call = USER_API.getProfiles(userSession,
                new CustomParams(new ParamSetter[]{new ParamSetter.AppVersionSetter(appVersionCode), ParamSetter.PartnerIdSetter.INSTANCE}));
        // This is the only request in the class that gives its request object a cache manager,
        // though it still goes through getWithRxNoCache.
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitArrayRequest(call, cacheManager, Profile.class), false);
    }

    public static Observable phoneConfirmation(int profileId, String phone) {
        final Call call = USER_API.phoneConfirmation(phone, new DefaultParams(profileId));
        // The simple post request takes no model class, so the returned Observable carries no
        // parsed model.
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitSimplePostRequest(call));
    }

    public static Observable emailConfirmation(int profileId, String email) {
        final Call call = USER_API.emailConfirmation(email, new DefaultParams(profileId));
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitSimplePostRequest(call));
    }

    public static Observable sendAgeRestriction(int profileId, int ageCategoryId) {
        final Call call = USER_API.sendAgeRestriction(ageCategoryId, new DefaultParams(profileId));
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitSimplePostRequest(call), false);
    }

    public static Observable deleteAgeRestriction(int profileId) {
        // The age restriction is cleared through the generic property-delete call, naming the
        // property key instead of using a dedicated endpoint.
        final Call call = USER_API.deleteProperty("age_restriction_id", new DefaultParams(profileId));
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitSimplePostRequest(call), false);
    }

    public static Observable resetPincode(String userSession, int profileId) {
        final Call call = USER_API.resetPincode(userSession, new DefaultParams(profileId));
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitSimplePostRequest(call), false);
    }

    public static Observable setPincode(String pincode, int profileId) {
        final Call call = USER_API.setPincode(pincode, new DefaultParams(profileId));
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitSimplePostRequest(call), false);
    }

    public static Observable sendPincode(int profileId) {
        final Call call = USER_API.sendPincode(new DefaultParams(profileId));
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitSimplePostRequest(call), false);
    }

    public static Observable saveUserInfo(int profileId, int ageCategoryId, CharSequence email, CharSequence firstName) {
        // Timezone and the default locale's language code are sent with the data, e.g. a ru_RU
        // default locale gives "ru".
        final Call call = USER_API.saveUserInfo(
                DateUtils.getTimezone(),
                Locale.getDefault().getLanguage(),
                (ageCategoryId >= 0 ? Integer.valueOf(ageCategoryId) : null),
                (TextUtils.isEmpty(firstName) ? null : firstName.toString()),
                (TextUtils.isEmpty(email) ? null : email.toString()),
                "Android",
                new DefaultParams(profileId));
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitSimplePostRequest(call));
    }

    public static Observable saveDateOfBirth(int profileId, int year, int month) {
        final Call call = USER_API.saveDateOfBirth(year, month, new DefaultParams(profileId));
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitSimplePostRequest(call), false);
    }

    public static Observable saveUserOferta(int profileId, boolean ofertaOfert) {
        final Call call = USER_API.saveUserOferta(
                DateUtils.getTimezone(), Locale.getDefault().getLanguage(), ofertaOfert, new DefaultParams(profileId));
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitSimplePostRequest(call));
    }

    public static Observable saveUserProperty(int profileId, String propName, boolean propValue) {
        // A fresh DefaultParams for the profile is used as the carrier for the extra property, so
        // each call sends only its own property.
        final DefaultParams defaultParams = new DefaultParams(profileId);
        // The boolean goes out as the text "true" or "false", e.g. saveUserProperty(5, "x", true)
        // adds x=true to the params map before it is handed to the call.
        defaultParams.put(propName, String.valueOf(propValue));
        final Call call = USER_API.saveUserProperty(defaultParams);
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitSimplePostRequest(call), false);
    }

    public static Observable profileDelete(int appVersionCode, String userSession, long profileId) {
        final Call call = USER_API.deleteProfile(userSession, profileId,
                new CustomParams(new ParamSetter[]{new ParamSetter.AppVersionSetter(appVersionCode), ParamSetter.PartnerIdSetter.INSTANCE}));
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitSimplePostRequest(call), false);
    }

    public static Observable createProfile(int appVersionCode, String userSession, ProfileType type, String name,
                                           String birthDate, String imageCode, int ageRestrictionId, String pinCode) {

        // type must be non-null because getToken is called on it before the call is built.
        final Call call = USER_API.createProfile(userSession, type.getToken(), DateUtils.getTimezone(), Locale.getDefault().getLanguage(),
                name, birthDate, ageRestrictionId > 0 ? Integer.valueOf(ageRestrictionId) : null, imageCode, pinCode,
                new CustomParams(new ParamSetter[]{new ParamSetter.AppVersionSetter(appVersionCode), ParamSetter.PartnerIdSetter.INSTANCE}));
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitPostRequest(call, ProfileSession.class), false);
    }

    public static Observable setProfileAvatar(int profileId, int imageId) {
        final Call call = USER_API.setProfileAvatar(DateUtils.getTimezone(), Locale.getDefault().getLanguage(), imageId, new DefaultParams(profileId));
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitSimplePostRequest(call));
    }

    public static Observable getUserSession(String userSession, int profileId) {
        final Call call = USER_API.refreshSession(profileId, userSession, new PartnerParams());
        // The response body is parsed as a plain String rather than a model class.
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitPostRequest(call, String.class), false);
    }

    public static Observable requestEmailConfirmationRx(int profileId, boolean isAutoLogin, boolean voucherActivation, String email) {
        final Call call = USER_API.confirmEmail(email, isAutoLogin, voucherActivation, new DefaultParams(profileId));
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitSimplePostRequest(call));
    }

    public static Observable saveOnboardingPassed(int profileId, boolean passed) {
        final Call call = USER_API.saveOnboardingPassed(passed, new DefaultParams(profileId));
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitSimplePostRequest(call), false);
    }

    public static Observable requestLogoutRx(int appVersion, String userSession, String deviceRev) {
        // Logout is the only call here whose CustomParams gets a third setter, UserAbBucketSetter,
        // alongside app version and partner id.
        final Call call = USER_API.logout(userSession, deviceRev, new CustomParams(new ParamSetter[]{new ParamSetter.AppVersionSetter(appVersion),
                ParamSetter.UserAbBucketSetter.INSTANCE, ParamSetter.PartnerIdSetter.INSTANCE}));
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitSimplePostRequest(call));
    }

    public static Observable resetPasswordRx(int profileId, String oldPassword, String newPassword) {
        final Call call = USER_API.resetPassword(oldPassword, newPassword, new DefaultParams(profileId));
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitSimplePostRequest(call));
    }

    public static Observable editProfileNick(int profileId, String nick) {
        // Sends timezone and language like the other profile edits, with the nick as the only
        // changed field.
        final Call call = USER_API.editNick(DateUtils.getTimezone(), Locale.getDefault().getLanguage(), nick, new DefaultParams(profileId));
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitSimplePostRequest(call));
    }

    public static Observable phoneBeginConfirmation(int profileId, String oldPhone, String newPhone) {
        final Call call = USER_API.phoneBeginConfirmation(oldPhone, newPhone, new DefaultParams(profileId));
        // Unlike phoneConfirmation, this parses the response into ChangeProfileAuthData instead of
        // discarding the body.
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitPostRequest(call, ChangeProfileAuthData.class));
    }

    public static Observable emailBeginConfirmation(int profileId, String oldEmail, String newEmail) {
        final Call call = USER_API.emailBeginConfirmation(oldEmail, newEmail, new DefaultParams(profileId));
        // Mirrors the phone variant above, parsing ChangeProfileAuthData from the email change
        // response.
        return IviHttpRequester.getWithRxNoCache(new MapiRetrofitPostRequest(call, ChangeProfileAuthData.class));
    }

}
