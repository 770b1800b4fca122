/*
 * Declares the TVH backend's HTTP endpoints for Retrofit. The outer interface has no methods; each
 * nested interface is a separate service declaration for one area. Paths have no leading slash, so
 * they resolve beneath the base URL's path. Two call styles are mixed: RxJava Single and
 * Completable calls report a non-2xx status as an error, while suspend functions behave in one of
 * two ways. A suspend call returning Response<T> does not throw on an HTTP error, so its caller
 * must check the status; one returning a body type throws instead. A null @Query argument leaves
 * that parameter out of the URL.
 */
package ru.elsavo.huawei_api.data.api

import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import ru.telvolin.feature_purchases.domain.models.RelatedSubscriptionsTexts
import ru.telvolin.mtstv.huawei.api.data.entity.AccountResponse
import ru.telvolin.mtstv.huawei.api.data.entity.AllowAdvertisingRequest
import ru.telvolin.mtstv.huawei.api.data.entity.DeleteAccountRequest
import ru.telvolin.mtstv.huawei.api.data.entity.ResetPinResponse
import ru.telvolin.mtstv.huawei.api.data.entity.SubscriberResponse
import ru.telvolin.mtstv.huawei.api.data.entity.TvhRefreshShortTokenRequest
import ru.telvolin.mtstv.huawei.api.data.entity.TvhRefreshTokenRequest
import ru.telvolin.mtstv.huawei.api.data.entity.TvhRefreshShortTokenResponse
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
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.CounterOffer
import ru.telvolin.mtstv.huawei.api.data.entity.stb.UserAgreement
import ru.elsavo.huawei_api.data.api.entity.ChangeNumberRequest
import ru.elsavo.huawei_api.data.api.entity.SendCodeRequest
import ru.elsavo.huawei_api.data.api.entity.auth.DvbAuthenticateRequest
import ru.elsavo.huawei_api.data.api.entity.billing.GetAdjustedProductPricesRequest
import ru.elsavo.huawei_api.data.api.entity.billing.GetAdjustedProductPricesResponse
import ru.elsavo.huawei_api.data.api.entity.billing.GetPacketMappingRequest
import ru.elsavo.huawei_api.data.api.entity.billing.GetPacketMappingResponse
import ru.elsavo.huawei_api.data.api.entity.billing.GetRelatedSubscriptionsAndProductsRequest
import ru.elsavo.huawei_api.data.api.entity.billing.GetRelatedSubscriptionsAndProductsResponse
import ru.elsavo.huawei_api.data.api.entity.billing.StopProlongationRequest
import ru.elsavo.huawei_api.data.api.entity.dvb.DvbCRegisterRequest
import ru.elsavo.huawei_api.data.api.entity.dvb.DvbRegisterResponse
import ru.elsavo.huawei_api.data.api.entity.dvb.DvbSRegisterRequest
import ru.elsavo.huawei_api.data.api.entity.dvb.WfmOrdersResponse
import ru.elsavo.huawei_api.data.api.entity.extsystems.AvailableSubscriptionsResponse
import ru.elsavo.huawei_api.data.api.entity.extsystems.ContentProviderSubscriptionResponse
import ru.elsavo.huawei_api.data.api.entity.extsystems.FindContentProviderSubscriptionRequest
import ru.elsavo.huawei_api.data.api.entity.misc.AddMounterRequest
import ru.elsavo.huawei_api.data.api.entity.misc.AddMounterResponse
import ru.elsavo.huawei_api.data.api.entity.ott.RegistrationOttRequest
import ru.elsavo.huawei_api.data.api.entity.ott.RegistrationOttResponse
import ru.elsavo.huawei_api.data.api.entity.ott.RegistrationOttWebSSORequest
import ru.elsavo.huawei_api.data.api.entity.promocode.PromoProductsRequest
import ru.elsavo.huawei_api.data.api.entity.purchases.counter_offer.CounterOfferFindRequest
import ru.elsavo.huawei_api.data.api.entity.purchases.counter_offer.CounterOfferNextRequest
import ru.elsavo.huawei_api.data.api.entity.purchases.counter_offer.CounterOfferNextResponse
import ru.elsavo.huawei_api.data.api.entity.stb.AddStbDeviceResponse
import ru.elsavo.huawei_api.data.api.entity.stb.DmsTokenResponse
import ru.elsavo.huawei_api.data.api.entity.stb.LegacyStbLoginRequest
import ru.elsavo.huawei_api.data.api.entity.stb.LegacyStbLoginResponse
import ru.elsavo.huawei_api.data.api.entity.stb.StbLegacyNotifyRequest
import ru.elsavo.huawei_api.data.api.entity.stb.StbLoginRequest
import ru.elsavo.huawei_api.data.api.entity.stb.StbLoginResponse
import ru.elsavo.huawei_api.data.api.entity.vps.GetPaymentTokenRequest
import ru.elsavo.huawei_api.data.api.entity.vps.VpsTokenResponse

/**
 * The TVH ("TV House") backend by area: registration and tokens (OTT, STB, DVB), accounts and
 * subscribers, products and subscriptions (billing), VPS payments, partner cinemas, feedback.
 * The access token and device headers are added by the client's interceptors.
 */
interface TvHouseApiRequests {

    /**
     * Registration and token calls for OTT devices; the three registrations all answer with the
     * same RegistrationOttResponse.
     */
    interface OttApi {
        @POST("api/ott/register")
        fun register(@Body request: RegistrationOttRequest): Single<RegistrationOttResponse>

        @POST("api/ott/register/websso")
        fun registerWebSSO(@Body request: RegistrationOttWebSSORequest): Single<RegistrationOttResponse>

        /**
         * Same body and response type as registerWebSSO; only the /qr path differs, so the server
         * alone tells the two flows apart.
         */
        @POST("api/ott/register/websso/qr")
        fun registerQRWebSSO(@Body request: RegistrationOttWebSSORequest): Single<RegistrationOttResponse>

        /** Refreshes the tokens with the refresh token the client's interceptor sends. */
        @POST("api/ott/tokens/refresh")
        suspend fun refreshTokens(): TvhRefreshTokenResponse

        @GET("api/ott/websso/access-token")
        fun getWebSSOAccessToken(): Single<TvhWebSSOAccessTokenResponse>

        /**
         * Same call and response type as getWebSSOAccessToken; only the api/v2 prefix differs.
         */
        @GET("api/v2/ott/websso/access-token")
        fun getWebSSOAccessTokenV2(): Single<TvhWebSSOAccessTokenResponse>

        @GET("api/ott/websso/id-token")
        fun getWebSSOIdToken(): Single<TvhWebSSOTokenIdResponse>

        @GET("api/ott/websso/session-cookie")
        fun getWebSsoSessionCookie(): Single<TvhWebSsoSessionTokenResponse>

        /**
         * Completable: only success or failure is reported, and any response body is ignored.
         */
        @POST("api/ott/websso/logout")
        fun notifyLogoutWebSSO(): Completable

        /**
         * Returns the raw Response, so a failed deletion reaches the caller as a status code to
         * check rather than as an exception.
         */
        @POST("api/ott/account/delete")
        suspend fun deleteAccount(@Body request: DeleteAccountRequest): Response<Unit>
    }

    /**
     * Set-top box sign-in, device management, the DMS token and DVB-S registration.
     */
    interface StbApi {
        /**
         * Sends the box's deviceId, serialNumber and deviceModel; the answer carries access and
         * refresh tokens and a dmsToken that may be null.
         */
        @POST("api/stb/login")
        fun login(@Body request: StbLoginRequest): Single<StbLoginResponse>

        @POST("api/stb/legacy/login")
        fun legacyLogin(@Body request: LegacyStbLoginRequest): Single<LegacyStbLoginResponse>

        @POST("api/stb/legacy/notify")
        fun legacyNotify(@Body request: StbLegacyNotifyRequest): Completable

        @POST("api/stb/devices")
        fun addDevice(): Single<AddStbDeviceResponse>

        /**
         * The Long deviceId is substituted into the path as its decimal text.
         */
        @DELETE("api/stb/devices/{deviceId}")
        fun deleteDevice(@Path("deviceId") deviceId: Long): Completable

        @POST("api/stb/dms/token")
        fun refreshDmsToken(): Single<DmsTokenResponse>

        /**
         * DVB-S registration answers with the same StbLoginResponse as login.
         */
        @POST("api/stb/dvb-s/register")
        fun registerDvbS(@Body body: DvbSRegisterRequest): Single<StbLoginResponse>

        /**
         * Suspend with a plain body type: an HTTP error is thrown, not returned.
         */
        @GET("api/stb/user-agreement")
        suspend fun getUserAgreement(): UserAgreement
    }

    /**
     * Contract-number sign-in for DVB boxes: sendCode delivers the SMS code that authenticate then
     * sends with the same accountNumber.
     */
    interface DvbStbAuthApi {
        /**
         * The deviceId inside the request may be null.
         */
        @POST("api/dvb/authenticate")
        fun authenticate(@Body request: DvbAuthenticateRequest): Single<DvbAuthenticateResponse>

        /** Sends the SMS code to the phone of the contract [accountNumber] ([phone] to pick one). */
        @POST("api/dvb/code")
        fun sendCode(@Query("phone") phone: String?, @Query("accountNumber") accountNumber: String): Completable

        /**
         * The contract number goes in the query string, not in a body.
         */
        @GET("api/dvb/orders")
        fun getOrders(@Query("accountNumber") accountNumber: String): Single<WfmOrdersResponse>

        @POST("api/dvb/dvb-c/register")
        fun registerDvbC(@Body request: DvbCRegisterRequest): Single<DvbRegisterResponse>
    }

    /**
     * Coroutine-only calls about the signed-in account.
     */
    interface AccountsApi {
        @GET("api/accounts/me")
        suspend fun me(): AccountResponse

        /**
         * No return type: the body is discarded, and only a non-2xx status throws.
         */
        @PUT("api/accounts/me/advertising")
        suspend fun allowAdvertising(@Body request: AllowAdvertisingRequest)
    }

    interface SubscribersApi {
        @GET("api/subscribers/me")
        fun me(): Single<SubscriberResponse>

        @POST("api/subscribers/mounters")
        fun addMounter(@Body request: AddMounterRequest): Single<AddMounterResponse>
    }

    interface ProductsApi {
        @GET("api/products/available")
        fun getAvailableProducts(): Single<List<AvailableProduct>>

        /**
         * The promocode travels in the request body, not in the URL.
         */
        @POST("api/products/promo")
        fun getPromoProducts(@Body request: PromoProductsRequest): Single<PromoProductsResponse>

        /**
         * The request's promocode defaults to null; each returned price is matched to its
         * productId, and originalPrice may be null.
         */
        @POST("api/products/prices")
        fun getAdjustedPrices(@Body request: GetAdjustedProductPricesRequest): Single<GetAdjustedProductPricesResponse>
    }

    /**
     * Subscriptions of the account: listing, creating, deleting, stopping renewal and product
     * lookups.
     */
    interface SubscriptionsApi {
        @GET("api/subscriptions")
        fun getSubscriptions(): Single<List<Subscription>>

        @POST("api/subscriptions")
        fun createSubscription(@Body request: CreateableSubscription): Single<Subscription>

        /**
         * The id goes into the path; a null reason drops the query parameter.
         */
        @DELETE("api/subscriptions/{id}")
        fun deleteSubscription(@Path("id") id: Long, @Query("reason") reason: String?): Completable

        /**
         * A separate call from deleteSubscription; it takes the id in a StopProlongationRequest
         * body and completes without a result.
         */
        @POST("api/subscriptions/stop-prolongation")
        fun stopProlongation(@Body request: StopProlongationRequest): Completable

        /**
         * Several product ids per call; the answer holds one Packet per product with its packet
         * gids.
         */
        @POST("api/subscriptions/mapping")
        fun getMapping(@Body request: GetPacketMappingRequest): Single<GetPacketMappingResponse>

        /**
         * One productId per call; canceling and blocking subscriptions come back as separate
         * lists.
         */
        @POST("api/subscriptions/related")
        fun getRelatedProducts(@Body request: GetRelatedSubscriptionsAndProductsRequest): Single<GetRelatedSubscriptionsAndProductsResponse>
    }

    interface SubscriptionBonusesApi {
        /**
         * The status is asked for each external system named in the request; the status in each
         * answer may be null.
         */
        @POST("api/subscription-bonuses/status")
        fun getBonusSystemsStatus(@Body request: FindContentProviderSubscriptionRequest): Single<List<ContentProviderSubscriptionResponse>>

        /**
         * The id is a String here but a Long in FindContentProviderSubscriptionRequest, so callers
         * convert between the two.
         */
        @GET("api/subscription-bonuses/{subscriptionId}/available")
        fun isSubscriptionAvailable(@Path("subscriptionId") subscriptionId: String): Single<AvailableSubscriptionsResponse>
    }

    /**
     * Both calls are POSTs answering with the same VpsTokenResponse; only getPaymentToken sends a
     * body.
     */
    interface VpsAdapterApi {
        @POST("api/vps/access-token")
        fun getAccessToken(): Single<VpsTokenResponse>

        @POST("api/vps/payment-token")
        fun getPaymentToken(@Body request: GetPaymentTokenRequest): Single<VpsTokenResponse>
    }

    /**
     * Auth parameters per partner cinema: Amediateka and Ivi have signed-in and guest variants,
     * while Megogo and Start have only the signed-in call.
     */
    interface CinemaApi {
        @GET("api/cinema/amediateka/auth")
        fun getAmediatekaAuthParams(): Single<AmediatekaAuthParams>

        @GET("api/cinema/amediateka/guest-auth")
        fun getAmediatekaGuestAuthParams(): Single<AmediatekaAuthParams>

        /**
         * Megogo's auth call takes the same clientTerminalId query parameter.
         */
        @GET("api/cinema/ivi/auth")
        fun getIviAuthParams(@Query("clientTerminalId") clientTerminalId: String): Single<IviAuthParams>

        /**
         * Guest Ivi auth describes the device by an Int terminalType and a deviceModel instead of
         * a terminal id.
         */
        @GET("api/cinema/ivi/guest-auth")
        fun getIviGuestAuthParams(@Query("terminalType") terminalType: Int, @Query("deviceModel") deviceModel: String): Single<IviAuthParams>

        @GET("api/cinema/megogo/auth")
        fun getMegogoAuthParams(@Query("clientTerminalId") clientTerminalId: String): Single<MegogoAuthParams>

        @GET("api/cinema/start/auth")
        fun getStartAuthParams(): Single<StartAuthParams>
    }

    interface GeneralApi {
        /**
         * The code sent to msisdn is then verified by checkCode for the same number.
         */
        @POST("api/general/code")
        fun sendCode(@Query("msisdn") msisdn: String): Completable

        /**
         * Returns the raw Response, so the caller reads the outcome from its status code; a
         * non-2xx status is not thrown here.
         */
        @POST("api/general/code/check")
        suspend fun checkCode(@Query("msisdn") phoneNumber: String, @Query("code") code: String): Response<Unit>

        /**
         * The phone goes in a SendCodeRequest body here, unlike sendCode, which takes it as a
         * query parameter.
         */
        @POST("api/general/pin-reset/code")
        suspend fun sendSmsCodeForPinReset(@Body request: SendCodeRequest): Response<ResetPinResponse>

        /**
         * ChangeNumberRequest carries the SMS code together with the new msisdn; the result is
         * read from the Response status.
         */
        @POST("api/general/iptv/registration-number")
        suspend fun changeRegistrationNumberForIptv(@Body request: ChangeNumberRequest): Response<Unit>

        /**
         * Unlike OttApi.refreshTokens, this call carries the refresh token in the request body,
         * though both return TvhRefreshTokenResponse.
         */
        @POST("api/general/tokens/refresh")
        suspend fun refreshTokens(@Body request: TvhRefreshTokenRequest): TvhRefreshTokenResponse

        /**
         * Short-token refresh has its own request and response types.
         */
        @POST("api/general/tokens/refresh-short")
        suspend fun refreshShortToken(@Body request: TvhRefreshShortTokenRequest): TvhRefreshShortTokenResponse
    }

    /** A feedback message with the zipped log attached. */
    interface FeedbackApi {
        /**
         * Each text field becomes its own named part; the unnamed file part takes its name and
         * headers from the MultipartBody.Part itself.
         */
        @Multipart
        @POST("api/feedback")
        fun sendFeedback(
            @Part("customerMsisdn") customerMsisdn: String,
            @Part("customerName") customerName: String,
            @Part("customerEmail") customerEmail: String,
            @Part("topic") topic: String,
            @Part("body") body: String,
            @Part file: MultipartBody.Part,
        ): Completable
    }

    /**
     * Both methods share one name; Kotlin picks the overload by request type, and the two return
     * different shapes.
     */
    interface CounterOfferApi {
        /**
         * Returns every offer found for the productGid as a list.
         */
        @POST("api/counter-offers/find")
        suspend fun getSubscriptionCounterOffer(@Body request: CounterOfferFindRequest): List<CounterOffer>

        /**
         * Asks for the next offer after one was declined; counterOffer in the response may be
         * null.
         */
        @POST("api/counter-offers/next")
        suspend fun getSubscriptionCounterOffer(@Body request: CounterOfferNextRequest): CounterOfferNextResponse
    }

    /** Texts the backend forms for the purchase screens. */
    interface TextFormerApi {
        /** The confirmation texts for buying [productId], with the products it blocks or cancels. */
        @GET("api/text-former/subscribe-confirm")
        suspend fun getSubscribeConfirmTexts(
            @Query("productId") productId: String,
            @Query("promocode") promocode: String?,
            @Query("nowDate") nowDate: String,
            @Query("useCashback") useCashback: Boolean,
            @Query("loyaltyPercent") loyaltyPercent: Int,
            @Query("paymentMode") paymentMode: String?,
            @Query("paymentSystem") paymentSystem: String?,
            @Query("paymentSource") paymentSource: String?,
        ): RelatedSubscriptionsTexts
    }
}
