/*
 * Declares the external-token sign-in calls of the mobile API as a Retrofit service. The GET
 * lookups and the POST confirmation each take login and token values as query parameters plus a
 * map of extra ones. Each method returns an unexecuted Call.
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
 * Mobile API endpoints of AuthExternal; every answer is the raw body that the requesters parse.
 * Common parameters (app version, session, partner id ...) travel in the parameter maps.
 */
@BaseUrl(url = "https://api.valvonex.ru/mobileapi/")
public interface AuthExternalApi {

    /**
     * Object-typed values are turned into strings with the Retrofit string converter or
     * toString(), then URL-encoded. A null token2 or login simply leaves that key out of the URL.
     */
    @GET("check_external_token/")
    Call<byte[]> checkExternalToken(@Query("token1") Object token1, @Query("token2") Object token2, @Query("login") Object login, @QueryMap Map<String, ?> params3);

    @POST("confirm_external_token/")
    Call<byte[]> confirmExternalToken(@Query("token1") Object token1, @Query("login") Object login, @Query("external_token_type_phone") Object externalTokenTypePhone, @QueryMap Map<String, ?> params3);

    @GET("auth_method_details/")
    Call<byte[]> getAuthMethodDetails(@Query("token1") Object token1, @Query("token2") Object token2, @Query("login") Object login, @QueryMap Map<String, ?> params3);

    @GET("auth_methods/")
    Call<byte[]> getAuthMethods(@Query("login") Object login, @QueryMap Map<String, ?> params1);

    @GET("external_token/")
    Call<byte[]> getExternalToken(@Query("login") Object login, @Query("external_token_type_phone") Object externalTokenTypePhone, @QueryMap Map<String, ?> params2);
}
