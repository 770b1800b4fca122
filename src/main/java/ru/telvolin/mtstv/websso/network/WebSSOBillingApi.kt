/*
 * Declares two Retrofit GET calls to the SSO server, each returning the raw HTTP response in an
 * RxJava Single, so status, headers and body are left to the caller to read.
 */
package ru.telvolin.mtstv.websso.network

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface WebSSOBillingApi {

    @GET("amserver/oauth2/sso")
    fun getTokenId(
        @Query("at") webSSOAccessToken: String
    ): Single<Response<ResponseBody>>

    @GET("amserver/oauth2/authorize")
    fun mtsPayAuthorize(
        @Query("id_token_hint") tokenId: String,
        @Query("scope") scope: String,
        @Query("response_type") responseType: String,
        @Query("client_id") clientId: String,
        @Query("redirect_uri") redirectUri: String,
        @Query("nonce") nonce: String
    ): Single<Response<ResponseBody>>

}
