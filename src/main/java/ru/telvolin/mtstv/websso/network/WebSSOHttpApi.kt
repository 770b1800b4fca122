package ru.telvolin.mtstv.websso.network

import io.reactivex.Single
import retrofit2.http.GET
import ru.telvolin.mtstv.websso.network.models.WebSSODetectNumber
import ru.telvolin.mtstv.websso.network.models.WebSSOResponse

/** The plain-http side of WebSSO, where the mobile network can identify the subscriber. */
interface WebSSOHttpApi {

    @GET("amserver/json/authenticate")
    fun getWebSSOToken(): Single<WebSSOResponse>

    /** Asks the network to detect the phone number; answers the id of the detection. */
    @GET("amserver/hhe/detect")
    fun getDetectNumberUuid(): Single<WebSSODetectNumber>
}
