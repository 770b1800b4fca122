package ru.telvolin.mtstv.websso.domain

import com.google.gson.Gson
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import ru.telvolin.mtstv.websso.network.models.WebSSOResponse

/**
 * The WebSSO sign-in chain: each step sends the callbacks of the previous answer back, filled in,
 * and gets the next step; plus the eco-profile edits and the billing token exchange.
 */
interface WebSSORepo {

    /** Starts a chain for the given account ([sourcePuid]) and sign-in method. */
    fun initialLoad(sourcePuid: String, authMethod: String): Single<WebSSOResponse>

    fun warmUp(): Single<WebSSOResponse>

    fun sendOpenToken(openToken: String): Single<WebSSOResponse>

    /** Sends [captcha] (as the password of [previousResponse]) and parses the next step with [gson]. */
    fun auth(previousResponse: WebSSOResponse, captcha: String, gson: Gson): Single<WebSSOResponse>

    fun requestNewCaptcha(previousRespWebSSOResponse: WebSSOResponse): Single<WebSSOResponse>

    fun sendCaptchaAndCredentials(
        captcha: String,
        phone: String,
        password: String,
        previousResponse: WebSSOResponse
    ): Single<WebSSOResponse>

    fun sendSMSCode(smsCode: String, previousResponse: WebSSOResponse): Single<WebSSOResponse>

    fun getTokenId(accessTokenId: String): Single<Response<ResponseBody>>

    fun mtsPayAuthorize(
        idToken: String,
        scope: String,
        responseType: String,
        clientId: String,
        redirectUri: String,
        nonce: String
    ): Single<Response<ResponseBody>>

    /** Sets the eco-profile name; answers the name the profile now has. */
    fun updateEcoProfileName(accessToken: String, name: String): Single<String>

    /** Sets the eco-profile avatar to the image at [avatarUrl]; answers the profile's picture. */
    fun updateEcoProfileAvatar(accessToken: String, avatarUrl: String): Single<String>
}
