/*
 * Static helpers that build authentication requests against one shared Retrofit AuthApi service
 * and return them as Observables. Each method calls one service endpoint with the caller's
 * arguments plus a set of query parameters: DefaultParams, MasterParams, or a CustomParams built
 * from ParamSetter pieces. It wraps that call in a request object that names the model class the
 * response is parsed into, then passes it to IviHttpRequester.getWithRxNoCache. Only
 * requestUserInfoRx processes its result further, writing the given session into the returned
 * user. The methods share no mutable state, and the code here does not require any order between
 * calls.
 */
package ru.valvonex.mapi.requester;

import io.reactivex.rxjava3.core.Observable;

import ru.valvonex.mapi.IviHttpRequester;
import ru.valvonex.mapi.request.MapiRetrofitPostRequest;
import ru.valvonex.mapi.request.MapiRetrofitRequest;
import ru.valvonex.mapi.request.MapiRetrofitSimplePostRequest;
import ru.valvonex.mapi.result.RequestResult;
import ru.valvonex.mapi.retrofit.RetrofitServiceGenerator;
import ru.valvonex.mapi.retrofit.params.CustomParams;
import ru.valvonex.mapi.retrofit.params.DefaultParams;
import ru.valvonex.mapi.retrofit.params.MasterParams;
import ru.valvonex.mapi.retrofit.params.ParamSetter;
import ru.valvonex.mapi.retrofit.service.AuthApi;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.models.GRecaptcha;
import ru.valvonex.models.Merge;
import ru.valvonex.models.auth.RegisterResult;
import ru.valvonex.models.loginbycode.LoginCodeCheckResult;
import ru.valvonex.models.loginbycode.LoginCodeConfirmationResult;
import ru.valvonex.models.loginbycode.LoginCodeRequestResult;
import ru.valvonex.models.phone.DeliveryMethod;
import ru.valvonex.models.phone.RegisterPhoneResult;
import ru.valvonex.models.user.EmailConfirmation;
import ru.valvonex.models.user.User;
import ru.valvonex.utils.Assert;

public final class RequesterAuth {

    /**
     * Built once when the class loads and reused by every method below, so all endpoints here go
     * through the same generated service instance.
     */
    private static final AuthApi AUTH_API = RetrofitServiceGenerator.createRetrofitService(AuthApi.class);

    /**
     * The type parameter chooses which User subclass the response is parsed into. The session is
     * sent to getUserInfo and, through doOnNext, also written onto each non-empty parsed user, so
     * subscribers get an object that carries the session it was fetched with. The return type is a
     * raw Observable, so callers must cast the emitted RequestResult themselves.
     */
    public static <T extends User> Observable requestUserInfoRx(int appVersion, String session, Class<T> type) {
        return IviHttpRequester.getWithRxNoCache(
                new MapiRetrofitRequest<>(
                        AUTH_API.getUserInfo(session,
                                new CustomParams(
                                        new ParamSetter.AppVersionSetter(appVersion),
                                        ParamSetter.UserAbBucketSetter.INSTANCE,
                                        ParamSetter.PartnerIdSetter.INSTANCE)),
                        null,
                        type),
                false
        ).doOnNext(requestResult -> storeSession(session, (RequestResult) requestResult));
    }

    /**
     * The first argument to getUserInfo is the fields parameter computed from EmailConfirmation by
     * JacksonJsoner, not a session. The reply is parsed only into EmailConfirmation instead of a
     * full user.
     */
    public static Observable checkEmailConfirmation(int appVersion) {
        return IviHttpRequester.getWithRxNoCache(
                new MapiRetrofitRequest<>(
                        AUTH_API.getUserInfo(JacksonJsoner.getFieldsParameter(EmailConfirmation.class),
                                new DefaultParams(appVersion)),
                        null,
                        EmailConfirmation.class),
                false
        );
    }

    /**
     * Posts the uid and code with only the app version as an extra parameter, and parses the reply
     * as LoginCodeCheckResult.
     */
    public static Observable checkLoginCodeRx(int appVersion, String uid, String code) {
        return IviHttpRequester.getWithRxNoCache(
                new MapiRetrofitPostRequest<>(
                        AUTH_API.checkAuthCode(uid, code, new CustomParams(new ParamSetter.AppVersionSetter(appVersion))),
                        LoginCodeCheckResult.class
                ),
                false
        );
    }

    /**
     * Takes the same uid and code as checkLoginCodeRx but calls a different endpoint with
     * MasterParams, and parses the reply as LoginCodeConfirmationResult.
     */
    public static Observable confirmLoginCode(int appVersion, String uid, String code) {
        return IviHttpRequester.getWithRxNoCache(
                new MapiRetrofitPostRequest<>(
                        AUTH_API.confirmAuthCode(uid, code, new MasterParams(appVersion)),
                        LoginCodeConfirmationResult.class
                ),
                false
        );
    }

    /**
     * Empty results pass through unchanged. The cast to User holds because requestUserInfoRx
     * bounds its type parameter by User.
     */
    private static void storeSession(String session, RequestResult requestResult) {
        if (requestResult.notEmpty()) {
            ((User) requestResult.get()).setSession(session);
        }
    }

    /**
     * The two sessions come from the Merge object as getSession and then getRightSession.
     * MapiRetrofitSimplePostRequest receives no model class, so no response type is named here.
     */
    public static Observable merge(int appVersion, Merge merge) {
        return IviHttpRequester.getWithRxNoCache(
                new MapiRetrofitSimplePostRequest(
                        AUTH_API.mergeUser(merge.getSession(),
                                merge.getRightSession(),
                                new CustomParams(
                                        new ParamSetter.AppVersionSetter(appVersion),
                                        ParamSetter.UserAbBucketSetter.INSTANCE,
                                        ParamSetter.PartnerIdSetter.INSTANCE))
                ),
                false);
    }

    /**
     * The recaptcha token is forwarded as given. Unlike verifyCaptchaToken, nothing here checks it
     * for null.
     */
    public static Observable registerRx(int appVersion, String login, String password, String email,
                                                      boolean rememberMe, String googleRecaptchaToken) {
        return IviHttpRequester.getWithRxNoCache(
                new MapiRetrofitPostRequest<>(
                        AUTH_API.userRegister(login, password, email, rememberMe, googleRecaptchaToken, new DefaultParams(appVersion)),
                        RegisterResult.class),
                false
        );
    }

    /**
     * Uses the one-argument getWithRxNoCache overload and does not pass the false flag that most
     * methods in this class pass.
     */
    public static Observable registerStorageless(int appVersion) {
        return IviHttpRequester.getWithRxNoCache(
                new MapiRetrofitPostRequest<>(
                        AUTH_API.registerStorageless(new CustomParams(new ParamSetter.AppVersionSetter(appVersion))),
                        RegisterResult.class)
        );
    }

    /**
     * A MapiRetrofitRequest with null as its second argument, the same form used by the user-info
     * calls, rather than a POST request object.
     */
    public static Observable requestLoginCodeRx(int appVersion, String login, String loginCodeType) {
        return IviHttpRequester.getWithRxNoCache(
                new MapiRetrofitRequest<>(
                        AUTH_API.requestAuthCode(login, loginCodeType,
                                new CustomParams(new ParamSetter.AppVersionSetter(appVersion))),
                        null,
                        LoginCodeRequestResult.class),
                false
        );
    }

    /**
     * deliveryMethod is dereferenced directly, so a null value throws when this method is called,
     * before any Observable exists. The phone registration methods below instead map null to a
     * null token. SessionSetter adds the current session to the parameters.
     */
    public static Observable requestLoginPhoneRx(int appVersion, String phone, String password, String googleRecaptchaToken,
                                                         DeliveryMethod deliveryMethod) {
        return IviHttpRequester.getWithRxNoCache(
                new MapiRetrofitPostRequest<>(
                        AUTH_API.loginUserByPhone(phone, password, googleRecaptchaToken, deliveryMethod.getToken(),
                                new CustomParams(
                                        new ParamSetter.AppVersionSetter(appVersion),
                                        ParamSetter.UserAbBucketSetter.INSTANCE,
                                        ParamSetter.PartnerIdSetter.INSTANCE,
                                        ParamSetter.SessionSetter.INSTANCE)),
                        User.class),
                false
        );
    }

    /**
     * The reply is parsed as User, but no session is stored on it here, unlike requestUserInfoRx.
     */
    public static Observable requestLoginRx(int appVersion, String login, String password,
                                                      String googleRecaptchaToken) {
        return IviHttpRequester.getWithRxNoCache(
                new MapiRetrofitPostRequest<>(
                        AUTH_API.loginIviUser(login, password, googleRecaptchaToken, new DefaultParams(appVersion)),
                        User.class),
                false
        );
    }

    /**
     * The endpoint takes userId before accessToken, the reverse of this method's parameter order.
     */
    public static Observable requestLoginVkontakteRx(int appVersion, String accessToken, String userId) {
        return IviHttpRequester.getWithRxNoCache(
                new MapiRetrofitPostRequest<>(
                        AUTH_API.loginUserVkontakte(userId, accessToken, new DefaultParams(appVersion)),
                        User.class),
                false
        );
    }

    /**
     * The endpoint takes the new password before the old session. The reply is parsed as a plain
     * String.
     */
    public static Observable requestNewSession(int appVersion, String oldSession, String newPassword) {
        return IviHttpRequester.getWithRxNoCache(
                new MapiRetrofitPostRequest<>(
                        AUTH_API.getNewSession(newPassword, oldSession,
                                new CustomParams(new ParamSetter.AppVersionSetter(appVersion))),
                        String.class),
                false
        );
    }

    public static Observable userRegisterPhoneV6Rx(int appVersion, String phone, String password, DeliveryMethod deliveryMethod) {
        // A null delivery method becomes a null token, so the request is still sent without one.
        final String token = deliveryMethod != null ? deliveryMethod.getToken() : null;
        return IviHttpRequester.getWithRxNoCache(
                new MapiRetrofitPostRequest<>(
                        AUTH_API.userRegisterPhoneV6(phone, password, token,
                                new CustomParams(
                                        new ParamSetter.AppVersionSetter(appVersion),
                                        ParamSetter.UserAbBucketSetter.INSTANCE,
                                        ParamSetter.PartnerIdSetter.INSTANCE,
                                        ParamSetter.SessionSetter.INSTANCE)),
                        RegisterPhoneResult.class),
                false
        );
    }

    /**
     * Identical to userRegisterPhoneV6Rx except that it calls the V8 endpoint.
     */
    public static Observable userRegisterPhoneV8Rx(int appVersion, String phone, String password, DeliveryMethod deliveryMethod) {
        final String token = deliveryMethod != null ? deliveryMethod.getToken() : null;
        return IviHttpRequester.getWithRxNoCache(
                new MapiRetrofitPostRequest<>(
                        AUTH_API.userRegisterPhoneV8(phone, password, token,
                                new CustomParams(
                                        new ParamSetter.AppVersionSetter(appVersion),
                                        ParamSetter.UserAbBucketSetter.INSTANCE,
                                        ParamSetter.PartnerIdSetter.INSTANCE,
                                        ParamSetter.SessionSetter.INSTANCE)),
                        RegisterPhoneResult.class),
                false
        );
    }

    public static Observable verifyCaptchaToken(int appVersion, String grecaptchaToken) {
        // Validates the token before any request object is built or the service is called.
        Assert.assertNotNull("Token must not be null", grecaptchaToken);
        return IviHttpRequester.getWithRxNoCache(
                new MapiRetrofitPostRequest<>(
                        AUTH_API.verifyCaptcha(grecaptchaToken,
                                new CustomParams(new ParamSetter.AppVersionSetter(appVersion))),
                        GRecaptcha.class)
        );
    }
}
