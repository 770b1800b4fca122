/*
 * Fetches payment receipts through ReceiptsApi: a ranged list parsed as FnsReceipt, and the detail
 * of one receipt parsed as FnsStatus. Both requests are passed to IviHttpRequester.getWithRx with
 * the caller's cache. Each call builds its fields parameter from the same class it parses into.
 */
package ru.valvonex.mapi.requester

import io.reactivex.rxjava3.core.Observable
import ru.valvonex.mapi.IviHttpRequester
import ru.valvonex.mapi.request.MapiRetrofitArrayRequest
import ru.valvonex.mapi.request.MapiRetrofitRequest
import ru.valvonex.mapi.retrofit.RetrofitServiceGenerator
import ru.valvonex.mapi.retrofit.params.DefaultParams
import ru.valvonex.mapi.retrofit.service.ReceiptsApi
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.models.receipts.FnsReceipt
import ru.valvonex.models.receipts.FnsStatus
import ru.valvonex.tools.cache.ICacheManager

object RequesterReceipts {

    /**
     * Created once on first use of the object and shared by both methods.
     */
    private val RECEIPTS_API = RetrofitServiceGenerator.createRetrofitService(ReceiptsApi::class.java)

    @JvmStatic
    fun getReceipts(appVersion: Int, from: Int, to: Int, cache: ICacheManager): Observable<*> {
        val receiptsApi =
            RECEIPTS_API.getReceipts(from, to, JacksonJsoner.getFieldsParameter(FnsReceipt::class.java), DefaultParams(appVersion))
        return IviHttpRequester.getWithRx(MapiRetrofitArrayRequest(receiptsApi, cache, FnsReceipt::class.java))
    }

    @JvmStatic
    fun getReceiptInfo(appVersion: Int, receiptId: Int?, creditId: Int?, cache: ICacheManager): Observable<*> {
        // receiptId and creditId are both nullable and forwarded unchanged; no check here requires
        // either one to be set.
        val receiptsApi = RECEIPTS_API.getReceiptInfo(receiptId, creditId,
            JacksonJsoner.getFieldsParameter(FnsStatus::class.java), DefaultParams(appVersion))
        return IviHttpRequester.getWithRx(MapiRetrofitRequest(receiptsApi, cache, FnsStatus::class.java))
    }
}
