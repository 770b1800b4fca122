/*
 * Builds content-card requests for the ContentCardApi Retrofit service and hands each one to
 * IviHttpRequester.getWithRx, returning the resulting Observable untyped. Every method follows the
 * same path. It calls the service with the caller's ids and flags plus a DefaultParams built from
 * appVersion. It then wraps the call, together with a model class and an optional cache, in
 * MapiRetrofitRequest or MapiRetrofitArrayRequest. In every method except getMatch, that same
 * model class also produces the fields parameter, so the requested fields and the parsed type stay
 * tied to one class. The only shared state is the service instance.
 */
package ru.valvonex.mapi.requester

import io.reactivex.rxjava3.core.Observable
import ru.valvonex.constants.GeneralConstants
import ru.valvonex.mapi.IviHttpRequester
import ru.valvonex.mapi.request.MapiRetrofitArrayRequest
import ru.valvonex.mapi.request.MapiRetrofitRequest
import ru.valvonex.mapi.retrofit.RetrofitServiceGenerator
import ru.valvonex.mapi.retrofit.params.DefaultParams
import ru.valvonex.mapi.retrofit.service.ContentCardApi
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.models.ContentMatch
import ru.valvonex.models.content.ContentCardBackground
import ru.valvonex.models.content.ContentCardEpisode
import ru.valvonex.models.content.ContentCardModel
import ru.valvonex.models.content.ContentCardWatchTime
import ru.valvonex.models.content.LightCollectionInfo
import ru.valvonex.models.content.LightContent
import ru.valvonex.models.content.PersonsPack
import ru.valvonex.tools.cache.ICacheManager

object RequesterContentCard {
    /**
     * Created once, when the object is first accessed, and reused by every method below; nothing
     * else in the object holds state.
     */
    private val mContentCardApi = RetrofitServiceGenerator.createRetrofitService(ContentCardApi::class.java)

    fun getBackground(appVersion: Int, contentId: Int, isVideo: Boolean): Observable<*> {
        // isVideo picks the first path argument: true sends "video", false sends "compilation".
        // The same switch appears in getContentInfo, getContentWatchTimes and
        // getPersonsByContentId.
        val contentCardApi = mContentCardApi.getBackground(
            if (isVideo) "video" else "compilation",
            contentId,
            JacksonJsoner.getFieldsParameter(ContentCardBackground::class.java),
            DefaultParams(appVersion))
        // No cache manager is given here, unlike the other methods, so the request wrapper
        // receives null.
        return IviHttpRequester.getWithRx(MapiRetrofitRequest(contentCardApi, null, ContentCardBackground::class.java))
    }

    fun getBundlesByContentId(appVersion: Int, contentId: Int, from: Int, to: Int, cache: ICacheManager): Observable<*> {
        // from and to are forwarded unchanged as range bounds, and the fourth argument is fixed to
        // true for every call.
        val contentCardApi = mContentCardApi.getCollections(
            contentId,
            from,
            to,
            true,
            JacksonJsoner.getFieldsParameter(LightCollectionInfo::class.java),
            DefaultParams(appVersion))
        return IviHttpRequester.getWithRx(MapiRetrofitArrayRequest(contentCardApi, cache, LightCollectionInfo::class.java))
    }

    fun getContentInfo(
        appVersion: Int,
        contentId: Int,
        isVideo: Boolean,
        isFake: Boolean,
        markAsPurchased: Boolean,
        cache: ICacheManager
    ): Observable<*> {
        // The ad order id is read from GeneralConstants on each call, so a change to that setting
        // applies to the next request; getVideoInfo does the same.
        val contentCardApi = mContentCardApi.getContentInfo(
            if (isVideo) "video" else "compilation",
            contentId,
            isFake,
            markAsPurchased,
            JacksonJsoner.getFieldsParameter(ContentCardModel::class.java),
            GeneralConstants.DevelopOptions.AdvReplacement.getAdrOrderId(), DefaultParams(appVersion))

        return IviHttpRequester.getWithRx(MapiRetrofitRequest(contentCardApi, cache, ContentCardModel::class.java))
    }

    fun getContentWatchTimes(
        appVersion: Int, isVideo: Boolean, contentIds: IntArray, isFake: Boolean, cache: ICacheManager?,
    ): Observable<*> {
        // contentIds goes out as one array, so a single request covers several items; the cache
        // manager may be null here.
        val contentCardApi = mContentCardApi.getContentWatchtime(
            if (isVideo) "video" else "compilation",
            contentIds,
            isFake,
            JacksonJsoner.getFieldsParameter(ContentCardWatchTime::class.java),
            DefaultParams(appVersion))

        return IviHttpRequester.getWithRx(MapiRetrofitArrayRequest(contentCardApi, cache, ContentCardWatchTime::class.java))
    }

    fun getHydraRecommendations(
        appVersion: Int, contentId: Int, isVideo: Boolean, scenarioId: String, count: Int, cache: ICacheManager,
    ): Observable<*> {
        // Unlike the string path used elsewhere, the content kind goes as a number: isVideo true
        // gives 1, false gives 2. scenarioId and count are passed through without checks.
        val contentCardApi = mContentCardApi.getHydraRecommendations(
            contentId,
            if (isVideo) 1 else 2,
            scenarioId,
            count,
            JacksonJsoner.getFieldsParameter(LightContent::class.java),
            DefaultParams(appVersion))

        return IviHttpRequester.getWithRx(
            MapiRetrofitArrayRequest(contentCardApi, cache, LightContent::class.java))
    }

    fun getMatch(appVersion: Int, contentId: Int, isVideo: Boolean, cache: ICacheManager): Observable<*> {
        // contentId lands in exactly one of the first two arguments: for a video it is the first
        // and the second is null, otherwise the reverse. No fields parameter is built for
        // ContentMatch.
        val contentCardApi = mContentCardApi.getMatch(
            if (isVideo) contentId else null,
            if (isVideo) null else contentId,
            DefaultParams(appVersion))

        return IviHttpRequester.getWithRx(
            MapiRetrofitArrayRequest(contentCardApi, cache, ContentMatch::class.java))
    }

    fun getPersonsByContentId(
        appVersion: Int, contentId: Int, isVideo: Boolean, cache: ICacheManager?,
    ): Observable<*> {
        val contentCardApi = mContentCardApi.getPersons(
            if (isVideo) "video" else "compilation",
            contentId,
            JacksonJsoner.getFieldsParameter(PersonsPack::class.java),
            DefaultParams(appVersion))

        return IviHttpRequester.getWithRx(MapiRetrofitArrayRequest(contentCardApi, cache, PersonsPack::class.java))
    }

    fun getVideoInfo(appVersion: Int, id: Int, fake: Boolean, cache: ICacheManager): Observable<*> {
        // Looks up one episode by id; ContentCardEpisode both shapes the fields list and serves as
        // the model class.
        val contentCardApi = mContentCardApi.getVideoInfo(id, fake, JacksonJsoner.getFieldsParameter(ContentCardEpisode::class.java),
            GeneralConstants.DevelopOptions.AdvReplacement.getAdrOrderId(), DefaultParams(appVersion))
        return IviHttpRequester.getWithRx(
            MapiRetrofitRequest(contentCardApi, cache, ContentCardEpisode::class.java))
    }

    fun getVideosFromCompilation(
        appVersion: Int,
        id: Int,
        season: Int?,
        from: Int,
        to: Int,
        fake: Boolean,
        markAsPurchased: Boolean,
        cache: ICacheManager
    ): Observable<*> {
        // season may be null and is passed as is; from and to bound the slice of videos, which is
        // parsed with the same ContentCardEpisode class as getVideoInfo.
        val contentCardApi = mContentCardApi.getVideoFromCompilation(id, season, from, to, fake, markAsPurchased,
            JacksonJsoner.getFieldsParameter(ContentCardEpisode::class.java), DefaultParams(appVersion))

        return IviHttpRequester.getWithRx(
            MapiRetrofitArrayRequest(contentCardApi, cache, ContentCardEpisode::class.java))
    }
}
