/*
 * Implements TvHouseNetworkClient over Retrofit service interfaces. Most public methods forward to
 * one endpoint and at most reshape the result. The init block builds three OkHttp clients, each
 * extending the previous one, and one Retrofit instance per client. The lazy service proxies each
 * pick one of those instances, which decides the interceptors a call passes through. Every request
 * first passes the headers interceptor, which reads the current token and the cached device id at
 * send time. Rx-returning methods run on the io scheduler, while suspend methods use Retrofit's
 * own coroutine support.
 */
package ru.elsavo.huawei_api.data.api

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.GsonBuilder

import io.reactivex.Completable
import io.reactivex.Single

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.koin.core.context.GlobalContext

import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.create

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.data.TvHouseTokenRepo
import ru.telvolin.mtstv.huawei.api.data.entity.AccountResponse
import ru.telvolin.mtstv.huawei.api.data.entity.AllowAdvertisingRequest
import ru.telvolin.mtstv.huawei.api.data.entity.DeleteAccountRequest
import ru.telvolin.mtstv.huawei.api.data.entity.ResetPinResponse
import ru.telvolin.mtstv.huawei.api.data.entity.SubscriberResponse
import ru.telvolin.mtstv.huawei.api.data.entity.TvhFeedbackRequest
import ru.telvolin.mtstv.huawei.api.data.entity.TvhRefreshShortTokenRequest
import ru.telvolin.mtstv.huawei.api.data.entity.TvhRefreshTokenRequest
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
import ru.elsavo.common_api.RxSchedulersProvider
import ru.elsavo.common_api.dom.BoxDeviceTypeToDeviceModelMapper
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.common_api.network.OkHttpDispatcherProvider
import ru.elsavo.common_api.network.SafeInterceptor
import ru.elsavo.common_api.network.TimberOkHttpLogger
import ru.elsavo.common_api.network.UserAgentProvider
import ru.elsavo.huawei_api.data.api.TvHouseApiRequests.AccountsApi
import ru.elsavo.huawei_api.data.api.TvHouseApiRequests.CinemaApi
import ru.elsavo.huawei_api.data.api.TvHouseApiRequests.DvbStbAuthApi
import ru.elsavo.huawei_api.data.api.TvHouseApiRequests.FeedbackApi
import ru.elsavo.huawei_api.data.api.TvHouseApiRequests.GeneralApi
import ru.elsavo.huawei_api.data.api.TvHouseApiRequests.OttApi
import ru.elsavo.huawei_api.data.api.TvHouseApiRequests.ProductsApi
import ru.elsavo.huawei_api.data.api.TvHouseApiRequests.StbApi
import ru.elsavo.huawei_api.data.api.TvHouseApiRequests.SubscribersApi
import ru.elsavo.huawei_api.data.api.TvHouseApiRequests.SubscriptionBonusesApi
import ru.elsavo.huawei_api.data.api.TvHouseApiRequests.SubscriptionsApi
import ru.elsavo.huawei_api.data.api.TvHouseApiRequests.VpsAdapterApi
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
import ru.elsavo.huawei_api.data.api.entity.extsystems.ExternalSystemStatus
import ru.elsavo.huawei_api.data.api.entity.extsystems.FindContentProviderSubscriptionRequest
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
import ru.elsavo.huawei_api.z_huawei_temp.data.api.interceptors.TvHouseErrorInterceptor
import ru.elsavo.huawei_api.z_huawei_temp.data.api.interceptors.TvhAuthErrorInterceptor

/**
 * All three Retrofit instances share baseUrl. okHttpDispatcherProvider is read only in init to set
 * the base client's dispatcher, which the two derived clients inherit through newBuilder.
 */
class RealTvHouseNetworkClient(
    private val tokenRepository: TvHouseTokenRepo,
    private val stethoInterceptor: StethoInterceptor,
    private val userAgentProvider: UserAgentProvider,
    private val getDeviceType: GetDeviceType,
    private val getDeviceModelByBoxType: BoxDeviceTypeToDeviceModelMapper,
    private val configParameterProvider: ConfigParameterProvider,
    okHttpDispatcherProvider: OkHttpDispatcherProvider,
    baseUrl: String,
) : TvHouseNetworkClient {

    /**
     * Header names and the Bearer scheme used by the headers interceptor; AUTHORIZATION is also
     * the header redacted from logs.
     */
    companion object {
        const val AUTHORIZATION = "Authorization"
        const val BEARER = "Bearer"
        const val HEADER_DEVICE_MODEL = "X-Device-Model"
        const val TVH_TERMINAL_ID = "X-Client-Terminal-Id"
    }

    /**
     * Cache filled by getDeviceId. It stays null until a lookup succeeds, so the lookup repeats on
     * later requests until then.
     */
    private var deviceId: String? = null

    /**
     * Writes through Timber with the given tag; the level is raised to BODY in init.
     */
    private val loggingInterceptor = HttpLoggingInterceptor(TimberOkHttpLogger("|TVH"))
    /**
     * Property initialisers run in declaration order, so this is built before init adds it to the
     * base client. The token and device id are read inside it per request, not here.
     */
    private val headersInterceptor = getHeadersInterceptor()
    private val tvhErrorHandlingInterceptor = TvHouseErrorInterceptor()
    private val tvhAuthErrorInterceptor = TvhAuthErrorInterceptor()

    /**
     * Each is assigned once in init; the three differ only in which OkHttp client they call
     * through.
     */
    private var retrofit: Retrofit
    private var authErrorHandlingRetrofit: Retrofit
    private var logRetrofit: Retrofit

    init {
        // BODY level logs headers and full bodies of requests and responses; redactHeader keeps
        // the bearer token out of those lines.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        loggingInterceptor.redactHeader(AUTHORIZATION)

        // Application interceptors run in the order added: headers are attached first, then the
        // error interceptor runs. Interceptors appended by the derived clients run after both and
        // see the finished headers.
        val basicClient = OkHttpClient.Builder().apply {
            // Connection setup is capped at 15 seconds, while each read or write may wait up to 60
            // seconds.
            readTimeout(60L, TimeUnit.SECONDS)
            connectTimeout(15L, TimeUnit.SECONDS)
            writeTimeout(60L, TimeUnit.SECONDS)
            addInterceptor(headersInterceptor)
            addInterceptor(tvhErrorHandlingInterceptor)
            followSslRedirects(true)
            dispatcher(okHttpDispatcherProvider.commonDispatcher)
        }.build()

        // newBuilder keeps the base client's settings, dispatcher and interceptors, and appends
        // logging after headers and error handling.
        val logginClient = basicClient.newBuilder()
            .addInterceptor(loggingInterceptor)
            .build()

        // Appends TvhAuthErrorInterceptor after logging; this is the only client that carries it.
        val stethoClient = logginClient.newBuilder()
            .addInterceptor(tvhAuthErrorInterceptor)
            .build()

        // Calls through this instance get headers, error handling and logging but skip the auth
        // error interceptor; only stbApiIgnoreAuthErrors is created from it.
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(RxSchedulersProvider.io))
            .addConverterFactory(createGsonConverter())
            .callFactory(logginClient)
            .build()

        // Backs most service proxies, giving them the full chain including auth error handling.
        authErrorHandlingRetrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(RxSchedulersProvider.io))
            .addConverterFactory(createGsonConverter())
            .callFactory(stethoClient)
            .build()

        // Uses the base client, which has no logging interceptor, so nothing sent through this
        // instance is logged; here that is only feedback.
        logRetrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(RxSchedulersProvider.io))
            .addConverterFactory(createGsonConverter())
            .callFactory(basicClient)
            .build()
    }

    /**
     * Each proxy is created on first access and then reused. The Retrofit instance chosen in these
     * initialisers decides whether auth errors are intercepted for that group of endpoints.
     */
    private val ottApi: OttApi by lazy {
        authErrorHandlingRetrofit.create()
    }

    private val generalApi: GeneralApi by lazy {
        authErrorHandlingRetrofit.create()
    }

    private val stbApi: StbApi by lazy {
        authErrorHandlingRetrofit.create()
    }

    /**
     * Same StbApi interface as stbApi, but over retrofit, so its calls skip
     * TvhAuthErrorInterceptor; addDevice, registerDvbS and zeroTouchLogin use it.
     */
    private val stbApiIgnoreAuthErrors: StbApi by lazy {
        retrofit.create()
    }

    private val dvbApi: DvbStbAuthApi by lazy {
        authErrorHandlingRetrofit.create()
    }

    private val productsApi: ProductsApi by lazy {
        authErrorHandlingRetrofit.create()
    }

    private val subscriptionsApi: SubscriptionsApi by lazy {
        authErrorHandlingRetrofit.create()
    }

    private val cinemaApi: CinemaApi by lazy {
        authErrorHandlingRetrofit.create()
    }

    private val vpsApi: VpsAdapterApi by lazy {
        authErrorHandlingRetrofit.create()
    }

    private val subscribersApi: SubscribersApi by lazy {
        authErrorHandlingRetrofit.create()
    }

    private val accountsApi: AccountsApi by lazy {
        authErrorHandlingRetrofit.create()
    }

    /**
     * Built on logRetrofit, so feedback requests and their attachments never appear in the HTTP
     * log.
     */
    private val feedbackApi: FeedbackApi by lazy {
        logRetrofit.create()
    }

    private val subsBonusApi: SubscriptionBonusesApi by lazy {
        authErrorHandlingRetrofit.create()
    }

    override suspend fun allowAdvertising(allowAdvertisingRequest: AllowAdvertisingRequest) {
        accountsApi.allowAdvertising(allowAdvertisingRequest)
    }

    override suspend fun changeRegistrationNumberForIptv(
        code: String,
        msisdn: String,
    ): Int {
        val response = generalApi.changeRegistrationNumberForIptv(
            ChangeNumberRequest(
                code,
                msisdn
            )
        )
        // The status code is read from the Response wrapper, so the caller gets a number such as
        // 200 or 400 to branch on, not a parsed body.
        return response.code()
    }

    override fun getBonusSystemsStatus(
        subscriptionId: Long,
        externalSystem: String,
    ): Single<String> {
        // The request names a single external system. From the returned list the first entry for
        // that system is taken and its status turned into text. If no entry matches, first throws
        // NoSuchElementException and the Single fails with it.
        return subsBonusApi.getBonusSystemsStatus(
            FindContentProviderSubscriptionRequest(
                subscriptionId,
                listOf(externalSystem)
            )
        ).map { responses ->
            responses.first { it.externalSystem == externalSystem }.externalSystemStatus.toString()
        }
    }

    // The provider is resolved through Koin on first use; a failing provider leaves the id null.
    fun getDeviceId(): String? {
        // The null check doubles as a retry: a lookup that failed or returned null is attempted
        // again on the next call.
        if (deviceId == null) {
            // Koin resolution sits outside runCatching, so a missing definition or unstarted Koin
            // propagates out of this method, and out of the headers interceptor that calls it.
            val provider = GlobalContext.get().get<DeviceIdProvider>()
            deviceId = runCatching {
                provider.getDeviceId()
            }.getOrNull()
        }
        return deviceId
    }

    override fun getVpsAccessToken(): Single<String> {
        // Only vpsToken is kept from the response; the same applies to the payment token below.
        return vpsApi.getAccessToken().map { it.vpsToken }
    }

    override fun getVpsPaymentToken(paymentDetails: GetPaymentTokenRequest): Single<String> {
        return vpsApi.getPaymentToken(paymentDetails).map { it.vpsToken }
    }

    override fun isSubscriptionAvailable(subscriptionId: String): Single<Boolean> {
        // True when at least one subscription has a status that is set and is not
        // QUOTA_IS_NOT_AVAILABLE. An empty list gives false, and entries with a null status never
        // count.
        return subsBonusApi.isSubscriptionAvailable(subscriptionId).map {
            it.availableSubscriptions.any { subsInfo ->
                subsInfo.externalSystemStatus != null &&
                        subsInfo.externalSystemStatus != ExternalSystemStatus.QUOTA_IS_NOT_AVAILABLE
            }
        }
    }

    override suspend fun refreshTokens(refreshToken: String): TvhRefreshTokenResponse {
        // A blank token such as "" or "  " skips both body-based endpoints and calls the
        // parameterless refresh. That call carries only what the headers interceptor attaches.
        if (refreshToken.isBlank()) return ottApi.refreshTokens()

        // The cast requires the injected provider to be ConfigParameterProviderImpl; any other
        // implementation makes it throw ClassCastException. toBooleanStrictOrNull accepts only
        // exact "true" or "false", so a value like "TRUE" or "1" falls back to false.
        val isSwapAuthShortTokenEnabled = (configParameterProvider as ConfigParameterProviderImpl)
            .getConfigParameter("swap_auth_short_token_enabled")
            .toBooleanStrictOrNull() ?: false
        val response = if (isSwapAuthShortTokenEnabled) {
            // The short-token response is repacked into TvhRefreshTokenResponse so both branches
            // return the same type to the caller.
            generalApi.refreshShortToken(TvhRefreshShortTokenRequest(refreshToken))
            .let { TvhRefreshTokenResponse(tvhAccessToken = it.accessToken, tvhRefreshToken = it.refreshToken) }
        } else {
            generalApi.refreshTokens(TvhRefreshTokenRequest(refreshToken))
        }
        return response
    }

    private fun createGsonConverter(): Converter.Factory {
        // Plain Gson with default settings; each Retrofit instance gets its own factory object.
        return GsonConverterFactory.create(GsonBuilder().create())
    }

    private fun getDeviceModelForHeader(): String {
        // Evaluated on every request by the headers interceptor, mapping the current box type to
        // the model string.
        return getDeviceModelByBoxType(getDeviceType.getUnsafeDeviceType())
    }

    private fun getHeadersInterceptor(): SafeInterceptor {
        return object : SafeInterceptor {
            override fun safeIntercept(chain: Interceptor.Chain): okhttp3.Response {
                var request = chain.request()

                // Read per request, so a token stored after this client was built is picked up
                // without rebuilding anything.
                var token = tokenRepository.token
                val builder = request.newBuilder()
                // With an empty token neither Authorization nor the terminal id header is sent.
                // The terminal id is also left out when no device id can be obtained.
                if (token.isNotEmpty()) {
                    builder.addHeader(AUTHORIZATION, "$BEARER $token")
                    getDeviceId()?.let {
                        builder.addHeader(TVH_TERMINAL_ID, it)
                    }
                }
                // User-Agent and device model are added to every request, authorised or not;
                // addHeader appends, so a header already on the request keeps its value alongside.
                builder.addHeader("User-Agent", userAgentProvider.getUserAgent())
                builder.addHeader(HEADER_DEVICE_MODEL, getDeviceModelForHeader())

                request = builder.build()

                return chain.proceed(request)
            }
        }
    }

    override fun addDevice(): Single<AddStbDeviceResponse> {
        return stbApiIgnoreAuthErrors.addDevice()
    }

    override fun addMounter(addMounterRequest: AddMounterRequest): Single<AddMounterResponse> {
        return subscribersApi.addMounter(addMounterRequest)
    }

    override suspend fun checkCode(phoneNumber: String, code: String): Response<Unit> {
        return generalApi.checkCode(phoneNumber, code)
    }

    override fun createSubscription(request: CreateableSubscription): Single<Subscription> {
        return subscriptionsApi.createSubscription(request)
    }

    override suspend fun deleteAccount(userId: String): Response<Unit> {
        return ottApi.deleteAccount(DeleteAccountRequest(userId))
    }

    /**
     * Unlike addDevice, removal goes through the auth-error-handling proxy.
     */
    override fun deleteDevice(deviceId: Long): Completable {
        return stbApi.deleteDevice(deviceId)
    }

    override fun deleteSubscription(id: Long): Completable {
        return subscriptionsApi.deleteSubscription(id, null)
    }

    override fun dvbAuthenticate(request: DvbAuthenticateRequest): Single<DvbAuthenticateResponse> {
        return dvbApi.authenticate(request)
    }

    override fun getAdjustedPrices(request: GetAdjustedProductPricesRequest): Single<GetAdjustedProductPricesResponse> {
        return productsApi.getAdjustedPrices(request)
    }

    override fun getAmediatekaAuthParams(): Single<AmediatekaAuthParams> {
        return cinemaApi.getAmediatekaAuthParams()
    }

    override fun getAmediatekaGuestAuthParams(): Single<AmediatekaAuthParams> {
        return cinemaApi.getAmediatekaGuestAuthParams()
    }

    override fun getAvailableProducts(): Single<List<AvailableProduct>> {
        return productsApi.getAvailableProducts()
    }

    override fun getDvbSmsCode(accountNumber: String): Completable {
        return dvbApi.sendCode(null, accountNumber)
    }

    override fun getIviAuthParams(clientTerminalId: String): Single<IviAuthParams> {
        return cinemaApi.getIviAuthParams(clientTerminalId)
    }

    override fun getIviGuestAuthParams(
        terminalType: Int,
        deviceModel: String,
    ): Single<IviAuthParams> {
        return cinemaApi.getIviGuestAuthParams(terminalType, deviceModel)
    }

    override fun getMapping(request: GetPacketMappingRequest): Single<GetPacketMappingResponse> {
        return subscriptionsApi.getMapping(request)
    }

    override suspend fun getMe(): AccountResponse {
        return accountsApi.me()
    }

    override fun getMegogoAuthParams(clientTerminalId: String): Single<MegogoAuthParams> {
        return cinemaApi.getMegogoAuthParams(clientTerminalId)
    }

    override fun getPhonesForAccount(accountNumber: String): Single<WfmOrdersResponse> {
        return dvbApi.getOrders(accountNumber)
    }

    override fun getPromoProducts(request: PromoProductsRequest): Single<PromoProductsResponse> {
        return productsApi.getPromoProducts(request)
    }

    override fun getRelatedSubscriptions(request: GetRelatedSubscriptionsAndProductsRequest): Single<GetRelatedSubscriptionsAndProductsResponse> {
        return subscriptionsApi.getRelatedProducts(request)
    }

    override fun getStartAuthParams(): Single<StartAuthParams> {
        return cinemaApi.getStartAuthParams()
    }

    override fun getSubscriber(): Single<SubscriberResponse> {
        return subscribersApi.me()
    }

    override fun getSubscriptions(): Single<List<Subscription>> {
        return subscriptionsApi.getSubscriptions()
    }

    override suspend fun getUserAgreement(): UserAgreement {
        return stbApi.getUserAgreement()
    }

    override fun getWebSSOAccessToken(): Single<TvhWebSSOAccessTokenResponse> {
        return ottApi.getWebSSOAccessToken()
    }

    override fun getWebSSOAccessTokenV2(): Single<TvhWebSSOAccessTokenResponse> {
        return ottApi.getWebSSOAccessTokenV2()
    }

    override fun getWebSSOIdToken(): Single<TvhWebSSOTokenIdResponse> {
        return ottApi.getWebSSOIdToken()
    }

    override fun getWebSSOSessionCookie(): Single<TvhWebSsoSessionTokenResponse> {
        return ottApi.getWebSsoSessionCookie()
    }

    override fun legacyNotify(request: StbLegacyNotifyRequest): Completable {
        return stbApi.legacyNotify(request)
    }

    override fun login(request: StbLoginRequest): Single<StbLoginResponse> {
        return stbApi.login(request)
    }

    override fun notifyLogoutWebSSO(): Completable {
        return ottApi.notifyLogoutWebSSO()
    }

    override fun ottRegister(registrationData: RegistrationOttRequest): Single<RegistrationOttResponse> {
        return ottApi.register(registrationData)
    }

    override fun ottWebSSORegister(registrationData: RegistrationOttWebSSORequest): Single<RegistrationOttResponse> {
        // A non-null webssoRefreshToken routes the same body to the QR registration endpoint;
        // otherwise the plain WebSSO registration is used.
        return if (registrationData.webssoRefreshToken != null) {
            ottApi.registerQRWebSSO(registrationData)
        } else {
            ottApi.registerWebSSO(registrationData)
        }
    }

    override fun refreshDmsToken(): Single<DmsTokenResponse> {
        return stbApi.refreshDmsToken()
    }

    override fun registerDvbC(registrationData: DvbCRegisterRequest): Single<DvbRegisterResponse> {
        return dvbApi.registerDvbC(registrationData)
    }

    /**
     * Like addDevice and zeroTouchLogin, this registration skips TvhAuthErrorInterceptor.
     */
    override fun registerDvbS(body: DvbSRegisterRequest): Single<StbLoginResponse> {
        return stbApiIgnoreAuthErrors.registerDvbS(body)
    }

    override fun sendFeedback(request: TvhFeedbackRequest): Completable {
        with(request) {
            // The request's fields are passed one by one because the endpoint takes them as
            // separate parameters.
            return feedbackApi.sendFeedback(customerMsisdn, customerName, customerEmail, topic, body, file)
        }
    }

    override fun sendSmsCode(msisdn: String): Completable {
        return generalApi.sendCode(msisdn)
    }

    override suspend fun sendSmsCodeForPinReset(msisdn: String): Response<ResetPinResponse> {
        // Unlike sendSmsCode, the number is wrapped in SendCodeRequest and the raw Response is
        // returned, so the caller sees both the status and the ResetPinResponse body.
        return generalApi.sendSmsCodeForPinReset(SendCodeRequest(msisdn))
    }

    override fun stopSubscriptionProlongation(id: Long): Completable {
        return subscriptionsApi.stopProlongation(StopProlongationRequest(id))
    }

    override fun zeroTouchLogin(request: LegacyStbLoginRequest): Single<LegacyStbLoginResponse> {
        // Auth errors from this login are not handled by TvhAuthErrorInterceptor, since the call
        // goes through stbApiIgnoreAuthErrors.
        return stbApiIgnoreAuthErrors.legacyLogin(request)
    }
}
