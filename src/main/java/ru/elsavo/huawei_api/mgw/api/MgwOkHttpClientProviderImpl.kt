/*
 * Builds OkHttp clients for MGW traffic with set timeouts, an externally provided dispatcher, a
 * client interceptor and body-level logging. The single-argument overload delegates to the full
 * one with default TimeoutParams. The provider hands itself to GetClientInterceptor, which
 * receives its public dependencies that way. OkHttp runs application interceptors in the order
 * they are added, so the logger sees each request after GetClientInterceptor has handled it.
 */
package ru.elsavo.huawei_api.mgw.api

import com.facebook.stetho.okhttp3.StethoInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import ru.telvolin.epg_data.api.GetClientInterceptor
import ru.telvolin.mtstv.get
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.huawei.api.data.TvHouseTokenRepo
import ru.telvolin.mtstv.huawei.api.mgw.api.MgwOkHttpClientProvider
import ru.elsavo.common_api.AppVersionProvider
import ru.elsavo.common_api.dom.BoxDeviceTypeToDeviceModelMapper
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.common_api.network.OkHttpDispatcherProvider
import ru.elsavo.common_api.network.TimberOkHttpLogger
import ru.elsavo.common_api.network.UserAgentProvider
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage

class MgwOkHttpClientProviderImpl(
    val appVersionProvider: AppVersionProvider,
    val configParameterProvider: ConfigParameterProvider,
    val getDeviceType: GetDeviceType,
    val local: HuaweiLocalStorage,
    val userAgentProvider: UserAgentProvider,
    val tokenRepository: TvHouseTokenRepo,
    stetho: StethoInterceptor,
    val getDeviceModelByBoxType: BoxDeviceTypeToDeviceModelMapper
) : MgwOkHttpClientProvider {

    override fun invoke(withAuth: Boolean): OkHttpClient {
        // Default TimeoutParams supplies the read, connect and write timeouts, and withAuth is
        // passed on unchanged.
        return invoke(TimeoutParams(), withAuth)
    }

    /**
     * Each call builds a new client, and the dispatcher is looked up through get at build time, so
     * OkHttpDispatcherProvider must be registered before the first call.
     */
    fun invoke(timeoutParams: TimeoutParams, withAuth: Boolean): OkHttpClient {
        return OkHttpClient.Builder()
            .readTimeout(timeoutParams.readTimeout, timeoutParams.readTimeoutUnit)
            .connectTimeout(timeoutParams.connectTimeout, timeoutParams.connectTimeoutUnit)
            .writeTimeout(timeoutParams.writeTimeout, timeoutParams.writeTimeoutUnit)
            .dispatcher(get<OkHttpDispatcherProvider>().commonDispatcher)
            .addInterceptor(
                // variant 1 of the shared client interceptor, reading this provider's dependencies
                GetClientInterceptor(this, withAuth)
            )
            .addInterceptor(HttpLoggingInterceptor(TimberOkHttpLogger("|MGW"))
                .apply { level = HttpLoggingInterceptor.Level.BODY }
            )
            .build()
    }
}
