package ru.telvolin.music.api

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit API of the operator's access tokens (the profile address), as BackendApiModule builds it. The token
 * calls are OAuth 2.0 ones (a rejected refresh answers 400 with the error "invalid_grant", as MtsTokenProviderImpl
 * reads it): the token endpoint with its grant types, and token introspection. The code names no path; these are
 * the words of the calls.
 */
interface MtsAccessTokensApi {

    @FormUrlEncoded
    @POST("oauth/token?grant_type=refresh_token")
    fun refreshToken(@Field("refresh_token") refreshToken: String): Call<MtsAccessTokens>

    @FormUrlEncoded
    @POST("oauth/token?grant_type=authorization_code")
    fun authViaCode(@Field("code") code: String): Single<MtsAccessTokens>

    @FormUrlEncoded
    @POST("oauth/introspect")
    fun introspect(@Field("token") token: String): Single<IntrospectResponse>
}

/** The token endpoint's answer; either token may be missing. */
class MtsAccessTokens(
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("refresh_token") val refreshToken: String?,
)

/** Whether the token is active (RFC 7662). */
class IntrospectResponse(@SerializedName("active") val active: Boolean)
