/*
 * Requests around external tokens for a login: listing auth methods, getting a token, checking it,
 * confirming it, and fetching method details. Every method calls the one shared AuthExternalApi
 * service with a CustomParams of app version and partner id, and uses the one-argument
 * getWithRxNoCache overload. getExternalToken yields an ExternalToken, which is the type the
 * check, confirm and details methods accept, and those methods read its token1 and, except
 * confirm, token2.
 */
package ru.valvonex.mapi.requester;

import io.reactivex.rxjava3.core.Observable;

import ru.valvonex.mapi.IviHttpRequester;
import ru.valvonex.mapi.request.MapiRetrofitPostRequest;
import ru.valvonex.mapi.request.MapiRetrofitRequest;
import ru.valvonex.mapi.request.MapiRetrofitStringRequest;
import ru.valvonex.mapi.retrofit.RetrofitServiceGenerator;
import ru.valvonex.mapi.retrofit.params.CustomParams;
import ru.valvonex.mapi.retrofit.params.ParamSetter;
import ru.valvonex.mapi.retrofit.service.AuthExternalApi;
import ru.valvonex.models.auth.AuthMethodDetails;
import ru.valvonex.models.auth.AuthMethods;
import ru.valvonex.models.auth.ExternalToken;
import ru.valvonex.models.user.User;

public class RequesterExternalAuth {

    /**
     * Sent as the token type by getExternalToken and confirmExternalToken only.
     */
    private static final String EXTERNAL_TOKEN_TYPE_PHONE = "phone";

    private static final AuthExternalApi AUTH_EXTERNAL_API = RetrofitServiceGenerator.createRetrofitService(AuthExternalApi.class);

    /**
     * Sends both token parts with the login and parses the reply as User.
     */
    public static Observable checkExternalToken(int appVersion, String login, ExternalToken externalToken) {
        return IviHttpRequester.getWithRxNoCache(
                new MapiRetrofitPostRequest<>(
                        AUTH_EXTERNAL_API.checkExternalToken(externalToken.token1, externalToken.token2, login,
                                new CustomParams(
                                        new ParamSetter.AppVersionSetter(appVersion),
                                        ParamSetter.PartnerIdSetter.INSTANCE)),
                        User.class)
        );
    }

    /**
     * Only token1 is sent, with the login and the phone type. The reply goes through
     * MapiRetrofitStringRequest, not a model class.
     */
    public static Observable confirmExternalToken(int appVersion, String login, ExternalToken externalToken) {
        return IviHttpRequester.getWithRxNoCache(
                new MapiRetrofitStringRequest(
                        AUTH_EXTERNAL_API.confirmExternalToken(externalToken.token1, login, EXTERNAL_TOKEN_TYPE_PHONE,
                                new CustomParams(
                                        new ParamSetter.AppVersionSetter(appVersion),
                                        ParamSetter.PartnerIdSetter.INSTANCE)),
                        true)
        );
    }

    /**
     * A MapiRetrofitRequest with a null second argument, parsed into AuthMethodDetails, and sent
     * with the same token pair as checkExternalToken.
     */
    public static Observable getAuthMethodDetails(int appVersion, String login, ExternalToken externalToken) {
        return IviHttpRequester.getWithRxNoCache(
                new MapiRetrofitRequest<>(
                        AUTH_EXTERNAL_API.getAuthMethodDetails(externalToken.token1, externalToken.token2, login,
                                new CustomParams(
                                        new ParamSetter.AppVersionSetter(appVersion),
                                        ParamSetter.PartnerIdSetter.INSTANCE)),
                        null,
                        AuthMethodDetails.class)
        );
    }

    /**
     * Needs only the login and parses the reply as AuthMethods.
     */
    public static Observable getAuthMethods(int appVersion, String login) {
        return IviHttpRequester.getWithRxNoCache(
                new MapiRetrofitPostRequest<>(
                        AUTH_EXTERNAL_API.getAuthMethods(login,
                                new CustomParams(
                                        new ParamSetter.AppVersionSetter(appVersion),
                                        ParamSetter.PartnerIdSetter.INSTANCE)),
                        AuthMethods.class)
        );
    }

    /**
     * Requests a phone-type token for the login. The parsed ExternalToken is the input the other
     * three token methods take.
     */
    public static Observable getExternalToken(int appVersion, String login) {
        return IviHttpRequester.getWithRxNoCache(
                new MapiRetrofitPostRequest<>(
                        AUTH_EXTERNAL_API.getExternalToken(login, EXTERNAL_TOKEN_TYPE_PHONE,
                                new CustomParams(
                                        new ParamSetter.AppVersionSetter(appVersion),
                                        ParamSetter.PartnerIdSetter.INSTANCE)),
                        ExternalToken.class)
        );
    }
}
