/*
 * A separate Retrofit client is built on first use, sharing the user agent interceptor and the
 * common dispatcher. Each check is one GET to the configured URL, parsed with Gson.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import io.reactivex.Single
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url
import ru.elsavo.common_api.RxSchedulersProvider
import ru.elsavo.common_api.network.OkHttpDispatcherProvider
import ru.elsavo.common_api.network.UserAgentProvider
import ru.elsavo.huawei_api.UrlProvider
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.maintenance.MaintenanceResponse

/** The service's maintenance announcement, read from [UrlProvider.maintenanceUrl]. */
class HuaweiMaintenanceRepo(
    private val urlProvider: UrlProvider,
    userAgentProvider: UserAgentProvider,
    okHttpDispatcherProvider: OkHttpDispatcherProvider,
) {
    private interface MaintenanceService {
        @GET
        fun getMaintenance(@Url url: String): Single<MaintenanceResponse>
    }

    /**
     * The client is lazy, so maintenanceUrl is first read when check() is first called, not at
     * construction.
     */
    private val service: MaintenanceService by lazy {
        val client = OkHttpClient.Builder()
            .addInterceptor(userAgentProvider.getDefaultInterceptor())
            .dispatcher(okHttpDispatcherProvider.commonDispatcher)
            .build()
        // Retrofit rejects a base URL that does not end in "/". Trimming and then appending leaves
        // exactly one, so "a/b//" becomes "a/b/". Calls are subscribed on the io scheduler.
        Retrofit.Builder()
            .baseUrl(urlProvider.maintenanceUrl.trimEnd('/') + "/")
            .callFactory(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(RxSchedulersProvider.io))
            .build()
            .create(MaintenanceService::class.java)
    }

    fun check(): Single<MaintenanceResponse> = service.getMaintenance(urlProvider.maintenanceUrl)
}
