/*
 * Requests the meta-genre list from MetaGenresApi with only the default parameters, wraps it in a
 * MapiRetrofitArrayRequest parsed as MetaGenre, and hands it to IviHttpRequester.getWithRx.
 */
package ru.valvonex.mapi.requester

import io.reactivex.rxjava3.core.Observable
import ru.valvonex.mapi.IviHttpRequester
import ru.valvonex.mapi.request.MapiRetrofitArrayRequest
import ru.valvonex.mapi.retrofit.RetrofitServiceGenerator
import ru.valvonex.mapi.retrofit.params.DefaultParams
import ru.valvonex.mapi.retrofit.service.MetaGenresApi
import ru.valvonex.models.metagenre.MetaGenre
import ru.valvonex.tools.cache.ICacheManager

object RequesterMetaGenres {
    private val mMetaGenresApi = RetrofitServiceGenerator.createRetrofitService(MetaGenresApi::class.java)

    @JvmStatic
    fun getMetaGenres(appVersion: Int, cache: ICacheManager): Observable<*> {
        val request = mMetaGenresApi.getMetaGenres(DefaultParams(appVersion))
        return IviHttpRequester.getWithRx(MapiRetrofitArrayRequest(request, cache, MetaGenre::class.java))
    }
}
