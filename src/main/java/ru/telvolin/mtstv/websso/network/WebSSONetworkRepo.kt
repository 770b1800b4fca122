/*
 * Implements WebSSORepo by turning each login or profile step into a call on one of three API
 * interfaces. Most steps take the previous WebSSOResponse, write the user's input into it with
 * setValue, then send a WebSSORequest built from its authId, stage, infoText and callbacks, so
 * each step must be given the response returned by the step before. sendOpenToken, initialLoad,
 * setBearerToken and warmUp start a chain without a prior response. The two eco-profile updates
 * send a one-item replace patch authorized by a bearer token and return the field that changed.
 */
package ru.telvolin.mtstv.websso.network

import com.google.gson.Gson
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import ru.telvolin.mtstv.websso.domain.WebSSORepo
import ru.telvolin.mtstv.websso.network.models.CallBackType
import ru.telvolin.mtstv.websso.network.models.EditEcoProfileRequest
import ru.telvolin.mtstv.websso.network.models.WebSSODetectNumber
import ru.telvolin.mtstv.websso.network.models.WebSSOIdTokenResponse
import ru.telvolin.mtstv.websso.network.models.WebSSORequest
import ru.telvolin.mtstv.websso.network.models.WebSSOResponse

class WebSSONetworkRepo(
    val httpsApi: WebSSOHttpsApi,
    val httpApi: WebSSOHttpApi,
    val billingApi: WebSSOBillingApi
) : WebSSORepo {

    override fun requestNewCaptcha(previousRespWebSSOResponse: WebSSOResponse): Single<WebSSOResponse> {
        // Value 1 here, against the 0 written by the submitting steps, is what separates asking
        // for a fresh captcha from answering the current one.
        previousRespWebSSOResponse.setValue(CallBackType.CONFIRMATION_CALLBACK, 1)
        val req = WebSSORequest(
            previousRespWebSSOResponse.authId,
            stage = previousRespWebSSOResponse.stage,
            infoText = previousRespWebSSOResponse.infoText,
            callbacks = previousRespWebSSOResponse.callbacks,
        )
        return httpsApi.sendRequest(req)
    }

    override fun sendOpenToken(openToken: String): Single<WebSSOResponse> {
        // Only authId is set from the open token; the other request fields keep WebSSORequest's
        // defaults.
        val req = WebSSORequest(authId = openToken)
        return httpsApi.sendRequest(req)
    }

    override fun sendCaptchaAndCredentials(
        captcha: String, phone: String, password: String, previousResponse: WebSSOResponse
    ): Single<WebSSOResponse> {
        // At the EmailSMSOTPValidation stage phone and password are not written; only the
        // confirmation value and the captcha text are set.
        if (previousResponse.stage != "EmailSMSOTPValidation") {
            previousResponse.setValue(CallBackType.NAME_CALLBACK, phone)
            previousResponse.setValue(CallBackType.PASSWORD_CALLBACK, password)
        }
        previousResponse.setValue(CallBackType.CONFIRMATION_CALLBACK, 0)
        previousResponse.setValue(CallBackType.TEXT_OUTPUT_CALLBACK, captcha)
        // Built only after the setValue calls, from the same response object that received them.
        val req = WebSSORequest(
            previousResponse.authId,
            stage = previousResponse.stage,
            infoText = previousResponse.infoText,
            callbacks = previousResponse.callbacks
        )
        return httpsApi.sendRequest(req)
    }

    override fun sendSMSCode(smsCode: String, previousResponse: WebSSOResponse): Single<WebSSOResponse> {
        previousResponse.setValue(CallBackType.CONFIRMATION_CALLBACK, 0)
        previousResponse.setValue(CallBackType.TEXT_OUTPUT_CALLBACK, smsCode)
        val req = WebSSORequest(
            previousResponse.authId,
            stage = previousResponse.stage,
            infoText = previousResponse.infoText,
            callbacks = previousResponse.callbacks
        )
        return httpsApi.sendRequest(req)
    }

    override fun warmUp(): Single<WebSSOResponse> {
        // The only step that uses the plain httpApi instead of httpsApi.
        return httpApi.getWebSSOToken()
    }

    override fun getTokenId(accessTokenId: String): Single<Response<ResponseBody>> {
        return billingApi.getTokenId(accessTokenId)
    }

    override fun mtsPayAuthorize(
        idToken: String,
        scope: String,
        responseType: String,
        clientId: String,
        redirectUri: String,
        nonce: String
    ): Single<Response<ResponseBody>> {
        return billingApi.mtsPayAuthorize(idToken, "profile", "code", "CLIENT_ID", "wpmapp://app.example", "n-0S6_WzA2Mj" )
    }

    override fun initialLoad(sourcePuid: String, authMethod: String): Single<WebSSOResponse> {
        return httpsApi.init(sourcePuid,authMethod)
    }

    override fun auth(previousResponse: WebSSOResponse, captcha: String, gson: Gson): Single<WebSSOResponse> {
        previousResponse.setValue(CallBackType.PASSWORD_CALLBACK, captcha)
        val req = WebSSORequest(
            previousResponse.authId,
            stage = previousResponse.stage,
            infoText = previousResponse.infoText,
            callbacks = previousResponse.callbacks
        )
        // The body arrives raw and is parsed with the caller's Gson; an exception thrown inside
        // map ends the Single with an error instead of a value.
        return httpsApi.auth(req).map { body -> gson.fromJson(body.string(), WebSSOResponse::class.java) }
    }

    /** Starts the chain with the number detection's id as the bearer token. */
    fun setBearerToken(detectNumber: WebSSODetectNumber): Single<WebSSOResponse> {
        return httpsApi.initWithBearer("Bearer ${detectNumber.uuid}")
    }

    /** Answers the phone step of [detectNumberResponse] with [number]. */
    fun requestPhone(detectNumberResponse: WebSSOResponse, number: String): Single<WebSSOResponse> {
        // Same pattern as sendSMSCode, but the number goes into the name callback rather than the
        // text output callback.
        detectNumberResponse.setValue(CallBackType.NAME_CALLBACK, number)
        detectNumberResponse.setValue(CallBackType.CONFIRMATION_CALLBACK, 0)
        val req = WebSSORequest(
            detectNumberResponse.authId,
            stage = detectNumberResponse.stage,
            infoText = detectNumberResponse.infoText,
            callbacks = detectNumberResponse.callbacks
        )
        return httpsApi.sendRequest(req)
    }

    fun getWebSSOIdToken(code: String): Single<Response<WebSSOIdTokenResponse>> {
        return httpsApi.getWebSSOIdToken(code)
    }

    override fun updateEcoProfileName(accessToken: String, name: String): Single<String> {
        val requests = arrayOf(EditEcoProfileRequest(path = EditEcoProfileRequest.PATH_NAME, value = name))
        // Patches only the description path; a null description in the reply becomes an empty
        // string.
        return httpsApi.patchEcoProfile("Bearer $accessToken", requests).map { it.description ?: "" }
    }

    override fun updateEcoProfileAvatar(accessToken: String, avatarUrl: String): Single<String> {
        // The avatar value is prefixed with data:, so "abc" is sent as "data:abc"; the result is
        // the returned picture, or an empty string when it is null.
        val requests = arrayOf(EditEcoProfileRequest(path = EditEcoProfileRequest.PATH_AVATAR, value = "data:$avatarUrl"))
        return httpsApi.patchEcoProfile("Bearer $accessToken", requests).map { it.picture ?: "" }
    }

    companion object {

    }

}
