/*
 * Builds broadcast requests on a single BroadcastsApi service and runs them through
 * IviHttpRequester. Each method wraps a Retrofit call in MapiRetrofitRequest or
 * MapiRetrofitArrayRequest together with the model class to parse into. Most calls request only
 * the fields of that model, via JacksonJsoner.getFieldsParameter. Only getBroadcastInfo and
 * getBroadcasts pass a cache manager, and the purchase options call alone uses the no-cache path.
 */
package ru.valvonex.mapi.requester

import io.reactivex.rxjava3.core.Observable

import ru.valvonex.mapi.IviHttpRequester
import ru.valvonex.mapi.request.MapiRetrofitArrayRequest
import ru.valvonex.mapi.request.MapiRetrofitRequest
import ru.valvonex.mapi.retrofit.RetrofitServiceGenerator
import ru.valvonex.mapi.retrofit.params.DefaultParams
import ru.valvonex.mapi.retrofit.params.ExtendParams
import ru.valvonex.mapi.retrofit.service.BroadcastsApi
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.models.billing.ProductOptions
import ru.valvonex.models.broadcast.BroadcastInfo
import ru.valvonex.models.broadcast.BroadcastStream
import ru.valvonex.models.broadcast.BroadcastStreamStatus
import ru.valvonex.tools.cache.ICacheManager
import ru.valvonex.utils.StringUtils

object RequesterBroadcasts {
    private val mBroadcastsApi: BroadcastsApi = RetrofitServiceGenerator.createRetrofitService(BroadcastsApi::class.java)

    @JvmStatic
    fun getBroadcastInfo(appVersion: Int, broadcastId: Int, cache: ICacheManager, isOnlyAdditionalInfo: Boolean): Observable<*> {
        return IviHttpRequester.getWithRx(
                MapiRetrofitRequest(
                        mBroadcastsApi.getBroadcastInfo(broadcastId, if (isOnlyAdditionalInfo) "additional_data" else JacksonJsoner.getFieldsParameter(BroadcastInfo::class.java),
                                DefaultParams(appVersion)), cache, BroadcastInfo::class.java))
    }

    @JvmStatic
    fun getBroadcastPurchaseOptions(appVersion: Int, contentId: Int, allExceptBought: Boolean): Observable<*> {
        return IviHttpRequester.getWithRxNoCache(MapiRetrofitRequest(
                mBroadcastsApi.getBroadcastPurchaseOptions(allExceptBought, 1, 1, 1, contentId, DefaultParams(appVersion)), null, ProductOptions::class.java))
    }

    @JvmStatic
    fun getBroadcastStream(appVersion: Int, broadcastId: Int, clientsWatchId: String?): Observable<*> {
        return IviHttpRequester.getWithRx(MapiRetrofitRequest(mBroadcastsApi.getBroadcast(broadcastId,
                JacksonJsoner.getFieldsParameter(BroadcastStream::class.java), if (StringUtils.nonBlank(clientsWatchId)) clientsWatchId else null, DefaultParams(appVersion)),
                null, BroadcastStream::class.java))
    }

    @JvmStatic
    fun getBroadcastStreamStatus(appVersion: Int, broadcastId: Int): Observable<*> {
        return IviHttpRequester.getWithRx(
                MapiRetrofitRequest(mBroadcastsApi.getBroadcastStatus(broadcastId, JacksonJsoner.getFieldsParameter(BroadcastStreamStatus::class.java),
                        DefaultParams(appVersion)), null, BroadcastStreamStatus::class.java))
    }

    @JvmStatic
    fun getBroadcasts(appVersion: Int, extendParams: Map<String, String>, cache: ICacheManager): Observable<*> {
        return IviHttpRequester.getWithRx(
                MapiRetrofitArrayRequest(mBroadcastsApi.getBroadcasts(ExtendParams(extendParams),
                        JacksonJsoner.getFieldsParameter(BroadcastInfo::class.java), null, null, DefaultParams(appVersion)),
                        cache, BroadcastInfo::class.java))
    }
}
