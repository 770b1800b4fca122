package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.telvolin.mtstv.huawei.api.utils.Utils
import ru.elsavo.huawei_api.UrlProvider
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.maintenance.MaintenanceResponse
import java.io.IOException

/** Reads the maintenance window from the status address ([UrlProvider.maintenanceUrl]). */
class HuaweiMaintenanceRepo(
    private val urlProvider: UrlProvider,
    private val client: OkHttpClient = OkHttpClient(),
) {

    /** Fails on a network error or an unsuccessful answer. */
    fun check(): Single<MaintenanceResponse> = Single.fromCallable {
        val request = Request.Builder().url(urlProvider.maintenanceUrl).get().build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("maintenance status: HTTP ${response.code}")
            Utils.gson.fromJson(response.body?.string().orEmpty(), MaintenanceResponse::class.java)
                ?: throw IOException("maintenance status: empty answer")
        }
    }
}
