/*
 * Flow counterpart of RequesterNotifications.readSuperVpkRx: it builds the same ReadSuperVpk JSON
 * body and SuperVpkOverlay request but hands it to FlowRequester.getWithRxNoCache, which returns a
 * Flow. It gets its own NotificationsApi service and media type rather than reusing those in
 * RequesterNotifications.
 */
package ru.valvonex.mapi.requester

import kotlinx.coroutines.flow.Flow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import ru.valvonex.mapi.request.MapiRetrofitRequest
import ru.valvonex.mapi.retrofit.RetrofitServiceGenerator
import ru.valvonex.mapi.retrofit.params.DefaultParams
import ru.valvonex.mapi.retrofit.service.NotificationsApi
import ru.valvonex.mapping.Jsoner
import ru.valvonex.models.SuperVpkOverlay
import ru.valvonex.models.kotlinmodels.ReadSuperVpk
import ru.valvonex.tools.cache.ICacheManager

object RequesterNotificationsFlow {
    private val mNotificationsApi = RetrofitServiceGenerator.createRetrofitService(NotificationsApi::class.java)
    private val mediaType = "application/json; charset=utf-8".toMediaType()

    @JvmStatic
    fun readSuperVpk(appVersion: Int, ruleId: Int, status: String, cacheManager: ICacheManager?): Flow<*> {
        val readSuperVpk = ReadSuperVpk()
        readSuperVpk.apply {
            rule_id = ruleId
            // this.status is needed because the parameter named status shadows the property inside
            // apply; rule_id has no such clash.
            this.status = status
        }
        val body = Jsoner.toString(readSuperVpk).toRequestBody(mediaType)
        val call = mNotificationsApi.readSuperVpk(body, DefaultParams(appVersion))
        return FlowRequester.getWithRxNoCache(MapiRetrofitRequest(call, cacheManager, SuperVpkOverlay::class.java, false))
    }
}
