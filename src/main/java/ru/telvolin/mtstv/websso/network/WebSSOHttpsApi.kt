package ru.telvolin.mtstv.websso.network

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query
import ru.telvolin.mtstv.websso.network.models.EditEcoProfileRequest
import ru.telvolin.mtstv.websso.network.models.EditEcoProfileResponse
import ru.telvolin.mtstv.websso.network.models.WebSSOIdTokenResponse
import ru.telvolin.mtstv.websso.network.models.WebSSOQRAccessToken
import ru.telvolin.mtstv.websso.network.models.WebSSOQRCodeResponse
import ru.telvolin.mtstv.websso.network.models.WebSSORequest
import ru.telvolin.mtstv.websso.network.models.WebSSOResponse
import retrofit2.Response

interface WebSSOHttpsApi {

    /** One step of the authentication chain. */
    @POST("amserver/json/authenticate")
    fun sendRequest(@Body request: WebSSORequest): Single<WebSSOResponse>

    /** The last step of the chain: the raw answer carries the session token. */
    @POST("amserver/json/authenticate")
    fun auth(@Body request: WebSSORequest): Single<ResponseBody>

    @POST("amserver/json/authenticate")
    fun init(
        @Query("sourcePuid") sourcePuid: String,
        @Query("authMethod") authMethod: String
    ): Single<WebSSOResponse>

    /** Starts a phone sign-in chain; [service] names the chain (empty for the default one). */
    @POST("amserver/json/authenticate")
    fun getWebSSORequest(@Query("service") service: String): Single<WebSSOResponse>

    /** The first step of a chain opened with the bearer token of the number detection. */
    @POST("amserver/json/authenticate")
    fun initWithBearer(@Header("Authorization") bearer: String): Single<WebSSOResponse>

    @FormUrlEncoded
    @POST("amserver/oauth2/device/code")
    suspend fun getQRCode(
        @Field("client_id") clientId: String,
        @Field("response_type") responseType: String,
        @Field("scope") scope: String
    ): WebSSOQRCodeResponse

    /** Polls the device-code grant; answers 403 until the user confirms on the phone. */
    @FormUrlEncoded
    @POST("amserver/oauth2/access_token")
    suspend fun checkQRAuth(
        @Field("client_id") clientId: String,
        @Field("code") deviceCode: String,
        @Field("grant_type") grantType: String
    ): WebSSOQRAccessToken

    @POST("amserver/oauth2/session")
    fun getWebSSOIdToken(@Query("code") code: String): Single<Response<WebSSOIdTokenResponse>>

    @PATCH("amserver/json/ecoprofile")
    fun patchEcoProfile(
        @Header("Authorization") bearer: String,
        @Body requests: Array<EditEcoProfileRequest>
    ): Single<EditEcoProfileResponse>
}
