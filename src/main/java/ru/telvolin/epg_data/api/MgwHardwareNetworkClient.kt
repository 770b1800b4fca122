/*
 * Builds OkHttp clients for the MGW gateway, and the Retrofit builder they are paired with.
 * getClient applies the caller's timeouts and passes the client object itself to
 * GetClientInterceptor; the providers are public properties, so they are reachable through that
 * object. MgwRetrofitBuilderImpl supplies the base URL and the Gson converter, and the caller
 * still attaches a client and creates the API.
 */
package ru.telvolin.epg_data.api

import com.facebook.stetho.okhttp3.StethoInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.telvolin.epg_data.model.TimeoutParams
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.elsavo.common_api.AppVersionProvider
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.common_api.mapper.DeviceTypeMapper
import ru.elsavo.common_api.network.GsonFactory
import ru.elsavo.common_api.network.TimberOkHttpLogger
import ru.elsavo.common_api.network.UserAgentProvider
import ru.elsavo.huawei_api.UrlProvider
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.telvolin.mtstv.data.headers.HeadersProviderImpl

/** OkHttp clients for the MGW channel and programme APIs, with the gateway's headers. */
interface MgwHardwareNetworkClient {
    /**
     * Overrides inherit this default, so a caller that omits the flag gets false through either
     * type.
     */
    fun getClient(timeoutParams: TimeoutParams, sendHuaweiHeaders: Boolean = false): OkHttpClient
}

class MgwHardwareNetworkClientImpl(
    val appVersionProvider: AppVersionProvider,
    val configParameterProvider: ConfigParameterProvider,
    deviceTypeProvider: GetDeviceType,
    val userAgentProvider: UserAgentProvider,
    private val stethoInterceptor: StethoInterceptor,
    private val deviceTypeMapper: DeviceTypeMapper,
    val headersProvider: HeadersProviderImpl,
) : MgwHardwareNetworkClient {

    /**
     * The same GetDeviceType as the constructor argument, exposed as a public property.
     */
    val getDeviceType: GetDeviceType = deviceTypeProvider

    /** Device model header value of the box type. */
    fun getDeviceModelByBoxType(deviceType: BoxDeviceType): String =
        deviceTypeMapper.getAnalyticsDeviceTypeName(deviceType)

    /**
     * Each call builds a separate client. Application interceptors run in the order they are
     * added, so the body logger sees the request after GetClientInterceptor has handled it. Stetho
     * is added as a network interceptor and sees the request as it is sent.
     */
    override fun getClient(timeoutParams: TimeoutParams, sendHuaweiHeaders: Boolean): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(timeoutParams.connectTimeout, timeoutParams.connectTimeoutUnit)
            .readTimeout(timeoutParams.readTimeout, timeoutParams.readTimeoutUnit)
            .writeTimeout(timeoutParams.writeTimeout, timeoutParams.writeTimeoutUnit)
            .addInterceptor(GetClientInterceptor(this, sendHuaweiHeaders))
            .addInterceptor(HttpLoggingInterceptor(TimberOkHttpLogger("|MGW")).apply { level = HttpLoggingInterceptor.Level.BODY })
            .addNetworkInterceptor(stethoInterceptor)
            .build()
}

/** Retrofit builder on the MGW base URL (the default or the test override) with Gson. */
class MgwRetrofitBuilderImpl(private val urlProvider: UrlProvider) {
    /**
     * Returns a new builder on every call. Retrofit requires the base URL to end in a slash and
     * throws otherwise.
     */
    operator fun invoke(): Retrofit.Builder =
        Retrofit.Builder()
            .baseUrl(urlProvider.mgwUrl)
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.networkGson))
}
