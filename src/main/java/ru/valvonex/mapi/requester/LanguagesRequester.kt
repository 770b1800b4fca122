/*
 * Loads the list of filter languages as an array of FilterLanguage through the shared GeneralApi
 * service. The response goes through IviHttpRequester's cached path with the given cache manager.
 */
package ru.valvonex.mapi.requester

import io.reactivex.rxjava3.core.Observable

import ru.valvonex.mapi.IviHttpRequester
import ru.valvonex.mapi.request.MapiRetrofitArrayRequest
import ru.valvonex.mapi.retrofit.RetrofitServiceGenerator
import ru.valvonex.mapi.retrofit.params.DefaultParams
import ru.valvonex.mapi.retrofit.service.GeneralApi
import ru.valvonex.models.filter.FilterLanguage
import ru.valvonex.tools.cache.ICacheManager

class LanguagesRequester {
    /**
     * The service is created once per instance, so every loadLanguages call on the same object
     * reuses it.
     */
    private val mGeneralApi: GeneralApi = RetrofitServiceGenerator.createRetrofitService(GeneralApi::class.java)

    fun loadLanguages(appVersion: Int, cacheManager: ICacheManager): Observable<out Any> =
        IviHttpRequester.getWithRx(
            MapiRetrofitArrayRequest(
                mGeneralApi.getLanguages(DefaultParams(appVersion)),
                cacheManager,
                FilterLanguage::class.java))
}
