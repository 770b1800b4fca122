/*
 * Builds the FAQ request for one category. The Retrofit service for UserEchoApi is created once,
 * when the object is first used. Each getFaqInfoRx call passes getFaq the category, the limit, the
 * field list JacksonJsoner derives from FaqInfo, the userecho token from the version parameters
 * and a new PartnerParams. It then wraps that call with the cache and the FaqInfo target type for
 * IviHttpRequester.getWithRx and returns its Observable.
 */
package ru.valvonex.mapi.requester

import io.reactivex.rxjava3.core.Observable
import ru.valvonex.mapi.IviHttpRequester
import ru.valvonex.mapi.request.MapiRetrofitRequest
import ru.valvonex.mapi.retrofit.RetrofitServiceGenerator
import ru.valvonex.mapi.retrofit.params.PartnerParams
import ru.valvonex.mapi.retrofit.service.UserEchoApi
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.models.VersionInfo
import ru.valvonex.models.faq.FaqInfo
import ru.valvonex.tools.cache.ICacheManager

object RequesterUserEcho {
    private val mUserEchoApi: UserEchoApi = RetrofitServiceGenerator.createRetrofitService(UserEchoApi::class.java)

    @JvmStatic
    fun getFaqInfoRx(
        categoryId: Int,
        versionInfo: VersionInfo,
        cache: ICacheManager,
        limit: Int
    ): Observable<*> {
        val null_fields =
            JacksonJsoner.getFieldsParameter(FaqInfo::class.java)
        val call = mUserEchoApi.getFaq(
            categoryId,
            limit,
            null_fields,
            versionInfo.parameters.userecho_token,
            PartnerParams()
        )
        return IviHttpRequester.getWithRx(
            MapiRetrofitRequest(
                call,
                cache,
                FaqInfo::class.java,
                false
            )
        )
    }
}
