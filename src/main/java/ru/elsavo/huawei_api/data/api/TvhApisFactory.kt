/*
 * Builds Retrofit instances for the TV house backend on top of layered OkHttp clients. A base
 * client adds the header and error interceptors on a shared dispatcher. A derived client appends
 * body logging, and a third appends the auth error interceptor on top of that. All three Retrofit
 * instances share one base URL and one Gson converter, and differ only in the client they use. The
 * terminal id header comes from a device id that is looked up lazily through Koin and cached after
 * the first success.
 */
package ru.elsavo.huawei_api.data.api

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.context.GlobalContext
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.telvolin.mtstv.get
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.data.TvHouseTokenRepo
import ru.elsavo.common_api.dom.BoxDeviceTypeToDeviceModelMapper
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.common_api.network.OkHttpDispatcherProvider
import ru.elsavo.common_api.network.SafeInterceptor
import ru.elsavo.common_api.network.TimberOkHttpLogger
import ru.elsavo.common_api.network.UserAgentProvider
import ru.elsavo.huawei_api.util.device_id.TvDeviceIdProvider
import ru.elsavo.huawei_api.z_huawei_temp.data.api.interceptors.TvHouseErrorInterceptor
import ru.elsavo.huawei_api.z_huawei_temp.data.api.interceptors.TvhAuthErrorInterceptor

/**
 * All clients and Retrofit instances are built once in init, so one factory yields one fixed set
 * of HTTP stacks.
 */
class TvhApisFactory(
    private val tokenRepository: TvHouseTokenRepo,
    private val stethoInterceptor: StethoInterceptor,
    private val userAgentProvider: UserAgentProvider,
    private val getDeviceType: GetDeviceType,
    private val getDeviceModelByBoxType: BoxDeviceTypeToDeviceModelMapper,
) {
    private var retrofit: Retrofit
    private var authErrorHandlingRetrofit: Retrofit
    private var logRetrofit: Retrofit
    /**
     * Null means the id has not been obtained yet or the last attempt failed, so a failed lookup
     * is retried on the next access.
     */
    private var cachedDeviceId: String? = null

    val deviceId: String?
        get() {
            if (cachedDeviceId == null) {
                // The Koin lookup sits outside runCatching and fails if Koin is not started. A
                // failed cast or a failing getDeviceId is caught and leaves the cache null.
                val provider = GlobalContext.get().get<DeviceIdProvider>()
                cachedDeviceId =
                    runCatching { (provider as TvDeviceIdProvider).getDeviceId() }.getOrNull()
            }
            return cachedDeviceId
        }

    init {
        // BODY level logs headers and bodies, with the Authorization value masked by redactHeader.
        val logging = HttpLoggingInterceptor(TimberOkHttpLogger("|TVH"))
        logging.level = HttpLoggingInterceptor.Level.BODY
        logging.redactHeader("Authorization")
        val headersInterceptor = getHeadersInterceptor()
        val tvhErrorInterceptor = TvHouseErrorInterceptor()
        val authErrorInterceptor = TvhAuthErrorInterceptor()

        val baseClient = OkHttpClient.Builder().apply {
            // The read and write timeouts of 60 s allow slow responses, while connecting is capped
            // at 15 s.
            readTimeout(60, TimeUnit.SECONDS)
            connectTimeout(15, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
            // OkHttp runs application interceptors in the order they are added, so the error
            // interceptor and everything after it see the request already carrying the added
            // headers.
            addInterceptor(headersInterceptor)
            addInterceptor(tvhErrorInterceptor)
            followSslRedirects(true)
            val dispatcherProvider: OkHttpDispatcherProvider = get(OkHttpDispatcherProvider::class.java)
            // A dispatcher taken from a provider caps this client's concurrent calls together with
            // any other client built on the same dispatcher.
            dispatcher(dispatcherProvider.commonDispatcher)
        }.build()

        // newBuilder() copies the timeouts, interceptors and dispatcher. Logging is
        // appended after the error interceptor.
        val loggingClient = baseClient.newBuilder().apply {
            addInterceptor(logging)
        }.build()

        val gsonFactory = createGsonConverter()

        retrofit =
            Retrofit.Builder()
                .baseUrl("https://api.tvh.example/")
                .addConverterFactory(gsonFactory)
                .callFactory(loggingClient)
                .build()

        // The resulting chain is headers, TVH error, logging, then auth error. The auth error
        // interceptor is innermost, so it sees each response before the logging and error
        // interceptors do.
        val authErrorClient = loggingClient.newBuilder().apply {
            addInterceptor(authErrorInterceptor)
        }.build()

        authErrorHandlingRetrofit =
            Retrofit.Builder()
                .baseUrl("https://api.tvh.example/")
                .addConverterFactory(gsonFactory)
                .callFactory(authErrorClient)
                .build()

        // Uses the client without the logging interceptor
        logRetrofit =
            Retrofit.Builder()
                .baseUrl("https://api.tvh.example/")
                .addConverterFactory(gsonFactory)
                .callFactory(baseClient)
                .build()
    }

    /**
     * A default Gson instance is used, with no custom adapters or naming policy.
     */
    private fun createGsonConverter(): Converter.Factory {
        val gson = GsonBuilder().create()
        return GsonConverterFactory.create(gson)
    }

    /**
     * Evaluated on every request, so the X-Device-Model header follows the current device type
     * rather than a value captured at build time.
     */
    private fun getDeviceModelForHeader() = getDeviceModelByBoxType(getDeviceType.unsafeDeviceType)

    private fun getHeadersInterceptor(): SafeInterceptor {
        return object : SafeInterceptor {
            override fun safeIntercept(chain: Interceptor.Chain): Response {
                val realChain = chain as RealInterceptorChain
                val request = realChain.request()
                val tvHouseToken = tokenRepository.getToken()
                var builder = request.newBuilder()

                // An empty token means no Authorization header and no terminal id. For example,
                // with token "abc" and a cached id, both headers are sent, but with token ""
                // neither is.
                if (tvHouseToken.isNotEmpty()) {
                    builder.addHeader("Authorization", "Bearer $tvHouseToken")
                    deviceId?.let { builder.addHeader("X-Client-Terminal-Id", it) }

                }

                // These two headers are added on every request whether or not a token exists.
                // addHeader appends rather than replaces.
                builder.addHeader("User-Agent", userAgentProvider.getUserAgent())
                builder.addHeader("X-Device-Model", getDeviceModelForHeader())

                return realChain.proceed(builder.build())
            }

        }
    }


    /**
     * Both public factories use the auth-error-handling Retrofit, and each call returns a new
     * proxy from Retrofit.create.
     */
    fun createCounterOfferApi() =
        authErrorHandlingRetrofit.create(TvHouseApiRequests.CounterOfferApi::class.java)

    fun createTextFormerApi() =
        authErrorHandlingRetrofit.create(TvHouseApiRequests.TextFormerApi::class.java)

}
