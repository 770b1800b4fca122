/*
 * Declares the client contract for the TV house backend. It covers partner cinema auth parameters,
 * subscriptions and products, set-top box and DVB registration and login, WebSSO and DMS tokens,
 * payment tokens, and SMS codes. It mixes two calling styles. RxJava Single and Completable
 * methods do nothing until subscribed and report failure through onError. Suspend methods return
 * their result directly to the calling coroutine, or throw. A few methods hand back a Retrofit
 * Response so that the caller can inspect the HTTP status itself.
 */
package ru.elsavo.huawei_api.data.api

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import ru.telvolin.mtstv.huawei.api.data.entity.AccountResponse
import ru.telvolin.mtstv.huawei.api.data.entity.AllowAdvertisingRequest
import ru.telvolin.mtstv.huawei.api.data.entity.ResetPinResponse
import ru.telvolin.mtstv.huawei.api.data.entity.SubscriberResponse
import ru.telvolin.mtstv.huawei.api.data.entity.TvhFeedbackRequest
import ru.telvolin.mtstv.huawei.api.data.entity.TvhRefreshTokenResponse
import ru.telvolin.mtstv.huawei.api.data.entity.TvhWebSSOAccessTokenResponse
import ru.telvolin.mtstv.huawei.api.data.entity.TvhWebSSOTokenIdResponse
import ru.telvolin.mtstv.huawei.api.data.entity.TvhWebSsoSessionTokenResponse
import ru.telvolin.mtstv.huawei.api.data.entity.auth.DvbAuthenticateResponse
import ru.telvolin.mtstv.huawei.api.data.entity.billing.AvailableProduct
import ru.telvolin.mtstv.huawei.api.data.entity.billing.CreateableSubscription
import ru.telvolin.mtstv.huawei.api.data.entity.billing.Subscription
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.AmediatekaAuthParams
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.IviAuthParams
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.MegogoAuthParams
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.StartAuthParams
import ru.telvolin.mtstv.huawei.api.data.entity.promocode.PromoProductsResponse
import ru.telvolin.mtstv.huawei.api.data.entity.stb.UserAgreement
import ru.elsavo.huawei_api.data.api.entity.auth.DvbAuthenticateRequest
import ru.elsavo.huawei_api.data.api.entity.billing.GetAdjustedProductPricesRequest
import ru.elsavo.huawei_api.data.api.entity.billing.GetAdjustedProductPricesResponse
import ru.elsavo.huawei_api.data.api.entity.billing.GetPacketMappingRequest
import ru.elsavo.huawei_api.data.api.entity.billing.GetPacketMappingResponse
import ru.elsavo.huawei_api.data.api.entity.billing.GetRelatedSubscriptionsAndProductsRequest
import ru.elsavo.huawei_api.data.api.entity.billing.GetRelatedSubscriptionsAndProductsResponse
import ru.elsavo.huawei_api.data.api.entity.dvb.DvbCRegisterRequest
import ru.elsavo.huawei_api.data.api.entity.dvb.DvbRegisterResponse
import ru.elsavo.huawei_api.data.api.entity.dvb.DvbSRegisterRequest
import ru.elsavo.huawei_api.data.api.entity.dvb.WfmOrdersResponse
import ru.elsavo.huawei_api.data.api.entity.misc.AddMounterRequest
import ru.elsavo.huawei_api.data.api.entity.misc.AddMounterResponse
import ru.elsavo.huawei_api.data.api.entity.ott.RegistrationOttRequest
import ru.elsavo.huawei_api.data.api.entity.ott.RegistrationOttResponse
import ru.elsavo.huawei_api.data.api.entity.ott.RegistrationOttWebSSORequest
import ru.elsavo.huawei_api.data.api.entity.promocode.PromoProductsRequest
import ru.elsavo.huawei_api.data.api.entity.stb.AddStbDeviceResponse
import ru.elsavo.huawei_api.data.api.entity.stb.DmsTokenResponse
import ru.elsavo.huawei_api.data.api.entity.stb.LegacyStbLoginRequest
import ru.elsavo.huawei_api.data.api.entity.stb.LegacyStbLoginResponse
import ru.elsavo.huawei_api.data.api.entity.stb.StbLegacyNotifyRequest
import ru.elsavo.huawei_api.data.api.entity.stb.StbLoginRequest
import ru.elsavo.huawei_api.data.api.entity.stb.StbLoginResponse
import ru.elsavo.huawei_api.data.api.entity.vps.GetPaymentTokenRequest

/**
 * The Rx and suspend methods can be called side by side, but a caller must subscribe to the Rx
 * results and call the suspend ones from a coroutine.
 */
interface TvHouseNetworkClient {
    fun getAmediatekaAuthParams(): Single<AmediatekaAuthParams>
    fun getAmediatekaGuestAuthParams(): Single<AmediatekaAuthParams>

    fun getStartAuthParams(): Single<StartAuthParams>

    /**
     * The guest variant identifies the device by terminal type and model, while the signed-in
     * variant below takes a client terminal id.
     */
    fun getIviGuestAuthParams(terminalType: Int, deviceModel: String): Single<IviAuthParams>
    fun getIviAuthParams(clientTerminalId: String): Single<IviAuthParams>
    fun getMegogoAuthParams(clientTerminalId: String): Single<MegogoAuthParams>

    /**
     * /// subscriptions
     */
    fun getSubscriptions(): Single<List<Subscription>>

    /**
     * Completable signals only completion or error, so a caller learns whether the deletion
     * succeeded but gets no data back.
     */
    fun deleteSubscription(id: Long): Completable

    /**
     * Emits a single Boolean, or an error if the check itself fails, so an error is distinct from
     * a false result.
     */
    fun isSubscriptionAvailable(subscriptionId: String): Single<Boolean>

    fun getSubscriber(): Single<SubscriberResponse>

    /**
     * The non-null return type means the call either yields an AccountResponse or throws into the
     * calling coroutine.
     */
    suspend fun getMe(): AccountResponse

    fun getAvailableProducts(): Single<List<AvailableProduct>>

    fun createSubscription(request: CreateableSubscription): Single<Subscription>

    fun stopSubscriptionProlongation(id: Long): Completable

    /**
     * /// other
     */
    fun dvbAuthenticate(request: DvbAuthenticateRequest): Single<DvbAuthenticateResponse>

    /**
     * Returns the same StbLoginResponse type as login below, so callers can handle both results
     * with one path.
     */
    fun registerDvbS(@Body body: DvbSRegisterRequest): Single<StbLoginResponse>

    fun login(request: StbLoginRequest): Single<StbLoginResponse>

    fun zeroTouchLogin(request: LegacyStbLoginRequest): Single<LegacyStbLoginResponse>

    /**
     * The result is a plain String, so any structure inside it is left to the caller to interpret.
     */
    fun getBonusSystemsStatus(subscriptionId: Long, externalSystem: String): Single<String>

    fun addDevice(): Single<AddStbDeviceResponse>

    fun deleteDevice(deviceId: Long): Completable

    fun addMounter(addMounterRequest: AddMounterRequest): Single<AddMounterResponse>

    fun sendFeedback(request: TvhFeedbackRequest): Completable

    suspend fun getUserAgreement(): UserAgreement

    /**
     * Both billing calls take request objects and emit typed responses, each through one Single.
     */
    fun getMapping(request: GetPacketMappingRequest): Single<GetPacketMappingResponse>
    fun getAdjustedPrices(request: GetAdjustedProductPricesRequest): Single<GetAdjustedProductPricesResponse>

    /**
     * The refresh token is passed in by the caller rather than read by the client.
     */
    suspend fun refreshTokens(refreshToken: String): TvhRefreshTokenResponse

    fun legacyNotify(request: StbLegacyNotifyRequest): Completable

    /**
     * The OTT and WebSSO OTT registrations take different request types but emit the same
     * RegistrationOttResponse.
     */
    fun ottRegister(registrationData: RegistrationOttRequest): Single<RegistrationOttResponse>

    fun ottWebSSORegister(registrationData: RegistrationOttWebSSORequest): Single<RegistrationOttResponse>

    fun registerDvbC(registrationData: DvbCRegisterRequest): Single<DvbRegisterResponse>

    suspend fun changeRegistrationNumberForIptv(
        code: String,
        msisdn: String
    ): Int

    /**
     * Returns Unit, so reaching the next statement in the coroutine is the only sign of success.
     */
    suspend fun allowAdvertising(allowAdvertisingRequest: AllowAdvertisingRequest)

    /**
     * Response<Unit> carries the HTTP status and headers. The caller must check it for success,
     * because a Retrofit Response is returned even for non-2xx codes.
     */
    suspend fun deleteAccount(userId: String): Response<Unit>

    fun notifyLogoutWebSSO(): Completable

    fun getWebSSOSessionCookie(): Single<TvhWebSsoSessionTokenResponse>

    fun getWebSSOAccessToken(): Single<TvhWebSSOAccessTokenResponse>

    /**
     * Emits the same response type as getWebSSOAccessToken, so the two are interchangeable at the
     * call site.
     */
    fun getWebSSOAccessTokenV2(): Single<TvhWebSSOAccessTokenResponse>

    fun getWebSSOIdToken(): Single<TvhWebSSOTokenIdResponse>

    fun getRelatedSubscriptions(request: GetRelatedSubscriptionsAndProductsRequest): Single<GetRelatedSubscriptionsAndProductsResponse>

    fun getPromoProducts(request: PromoProductsRequest): Single<PromoProductsResponse>

    fun refreshDmsToken(): Single<DmsTokenResponse>

    /**
     * Both VPS calls emit a raw String token rather than an entity.
     */
    fun getVpsAccessToken(): Single<String>

    fun getVpsPaymentToken(paymentDetails: GetPaymentTokenRequest): Single<String>

    fun getPhonesForAccount(accountNumber: String): Single<WfmOrdersResponse>

    /**
     * Keyed by account number rather than msisdn, unlike sendSmsCode at the end.
     */
    fun getDvbSmsCode(accountNumber: String): Completable

    /**
     * The wrapped Response lets the caller read both the status code and the parsed
     * ResetPinResponse body.
     */
    suspend fun sendSmsCodeForPinReset(msisdn: String): Response<ResetPinResponse>

    /**
     * A Unit body means the outcome is judged only from the HTTP status.
     */
    suspend fun checkCode(phoneNumber: String, code: String): Response<Unit>

    fun sendSmsCode(msisdn: String): Completable
}
