/*
 * Builds MAPI requests that carry caller-supplied extra query parameters, and returns them as
 * RxJava Observables. Each public method takes its input through the same path: it asks a shared
 * Retrofit service for a Call, passing ExtendParams built from the caller's map, the fields list
 * that JacksonJsoner derives from the target model class, and either DefaultParams or
 * AgeRestrictionParams for appVersion. It then wraps that Call in MapiRetrofitRequest for a single
 * object or MapiRetrofitArrayRequest for a list. Finally it hands the request to IviHttpRequester,
 * picking cache, server or both from LoadType. The object keeps no state apart from the two
 * service instances.
 */
package ru.valvonex.mapi

import io.reactivex.rxjava3.core.Observable
import retrofit2.Call
import ru.valvonex.mapi.request.MapiRetrofitArrayRequest
import ru.valvonex.mapi.request.MapiRetrofitRequest
import ru.valvonex.mapi.retrofit.RetrofitServiceGenerator
import ru.valvonex.mapi.retrofit.params.AgeRestrictionParams
import ru.valvonex.mapi.retrofit.params.DefaultParams
import ru.valvonex.mapi.retrofit.params.ExtendParams
import ru.valvonex.mapi.retrofit.service.BroadcastsApi
import ru.valvonex.mapi.retrofit.service.GeneralApi
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.value.BaseValue
import ru.valvonex.models.Page
import ru.valvonex.models.auth.ProfileAvatarGroup
import ru.valvonex.models.broadcast.BroadcastInfo
import ru.valvonex.models.content.LightCollectionInfo
import ru.valvonex.models.content.LightContent
import ru.valvonex.models.content.LightUnfinishedContent
import ru.valvonex.models.content.Person
import ru.valvonex.models.content.UserlistContent
import ru.valvonex.models.promo.LightPromo
import ru.valvonex.models.promo.Promo
import ru.valvonex.models.tv.TvChannel
import ru.valvonex.tools.cache.ICacheManager

object RequesterWithExtendParams {
    /**
     * Created once, when the object is first initialised, and shared by every method except
     * getBroadcasts, so every general endpoint goes through one generated Retrofit proxy.
     */
    private val mGeneralApi = RetrofitServiceGenerator.createRetrofitService(GeneralApi::class.java)
    /**
     * Used only by getBroadcasts.
     */
    private val mBroadcastsApi = RetrofitServiceGenerator.createRetrofitService(BroadcastsApi::class.java)

    /**
     * Получение групп аватаров профилей.
     */
    @JvmStatic
    fun getProfilesAvatarGroups(appVersion: Int, extendParams: Map<String, String>, cache: ICacheManager, loadType: LoadType = LoadType.FROM_CACHE_AND_SERVER): Observable<*> {
        // ExtendParams carries the caller's extra query values, the fields parameter limits the
        // response to what ProfileAvatarGroup maps, and DefaultParams adds the app version; the
        // same three ingredients appear in nearly every call below.
        val call = mGeneralApi.getAvatarGroups(
            ExtendParams(extendParams),
            JacksonJsoner.getFieldsParameter(ProfileAvatarGroup::class.java),
            DefaultParams(appVersion)
        )
        // MapiRetrofitRequest parses one object rather than a list; the class given here must
        // match the one passed to getFieldsParameter, or the requested fields and the parsing
        // target drift apart.
        val request = MapiRetrofitRequest(call, cache, ProfileAvatarGroup::class.java)
        // getWithRx reads the cache and the server, fromCache reads the cache only, and fromServer
        // reads the server only. The when has no else branch, so Kotlin rejects it unless these
        // branches cover every LoadType; a new value needs a branch in every method here.
        return when (loadType) {
            LoadType.FROM_CACHE_AND_SERVER -> IviHttpRequester.getWithRx(request)
            LoadType.ONLY_FROM_CACHE -> IviHttpRequester.fromCache(request)
            LoadType.ONLY_FROM_SERVER -> IviHttpRequester.fromServer(request)
        }
    }

    /**
     * Получение информации и промки.
     */
    @JvmStatic
    fun getPromoItems(appVersion: Int, extendParams: Map<String, String>, from: Int, to: Int, cache: ICacheManager, loadType: LoadType = LoadType.FROM_CACHE_AND_SERVER): Observable<*> {
        // getLightPromoItems calls the same getPromo endpoint with LightPromo instead of Promo, so
        // the two differ only in the fields requested and the model parsed.
        val call = mGeneralApi.getPromo(
            ExtendParams(extendParams),
            JacksonJsoner.getFieldsParameter(Promo::class.java),
            from,
            to,
            DefaultParams(appVersion)
        )
        // The third argument is false here, as in most list requests; only getWatchLaterItems and
        // getLightUnfinishedItems pass true, and requestArray names this same parameter
        // isUgcRequest.
        val request = MapiRetrofitArrayRequest(call, cache, false, Promo::class.java)
        return when (loadType) {
            LoadType.FROM_CACHE_AND_SERVER -> IviHttpRequester.getWithRx(request)
            LoadType.ONLY_FROM_CACHE -> IviHttpRequester.fromCache(request)
            LoadType.ONLY_FROM_SERVER -> IviHttpRequester.fromServer(request)
        }
    }

    /**
     * Получение списка каналов.
     */
    @JvmStatic
    fun getTvChannels(appVersion: Int, extendParams: Map<String, String>, tags: List<String>?, from: Int, to: Int, cache: ICacheManager, loadType: LoadType = LoadType.FROM_CACHE_AND_SERVER): Observable<*> {
        // tags is nullable and is passed through unchanged, second after ExtendParams; from and to
        // bound the page of channels, and both follow the order of getTvChannels' own signature.
        val call = mGeneralApi.getTvChannels(
            ExtendParams(extendParams),
            tags,
            JacksonJsoner.getFieldsParameter(TvChannel::class.java),
            from,
            to,
            DefaultParams(appVersion)
        )
        val request = MapiRetrofitArrayRequest(call, cache, false, TvChannel::class.java)
        return when (loadType) {
            LoadType.FROM_CACHE_AND_SERVER -> IviHttpRequester.getWithRx(request)
            LoadType.ONLY_FROM_CACHE -> IviHttpRequester.fromCache(request)
            LoadType.ONLY_FROM_SERVER -> IviHttpRequester.fromServer(request)
        }
    }

    /**
     * Посмотреть позже.
     */
    @JvmStatic
    fun getWatchLaterItems(appVersion: Int, extendParams: Map<String, String>, from: Int, to: Int, cache: ICacheManager, loadType: LoadType = LoadType.FROM_CACHE_AND_SERVER): Observable<*> {
        // The watch-later list is read from the getUserFavourites endpoint and parsed as
        // UserlistContent.
        val call = mGeneralApi.getUserFavourites(
            ExtendParams(extendParams),
            JacksonJsoner.getFieldsParameter(UserlistContent::class.java),
            from,
            to,
            DefaultParams(appVersion)
        )
        // Passes true for the isUgcRequest flag, unlike the non-user lists above.
        val request = MapiRetrofitArrayRequest(call, cache, true, UserlistContent::class.java)
        return when (loadType) {
            LoadType.FROM_CACHE_AND_SERVER -> IviHttpRequester.getWithRx(request)
            LoadType.ONLY_FROM_CACHE -> IviHttpRequester.fromCache(request)
            LoadType.ONLY_FROM_SERVER -> IviHttpRequester.fromServer(request)
        }
    }

    /**
     * Получение списка трансляций.
     */
    fun getBroadcasts(appVersion: Int, extendParams: Map<String, String>, from: Int, to: Int, cache: ICacheManager, loadType: LoadType = LoadType.FROM_CACHE_AND_SERVER): Observable<*> {
        // Only @JvmStatic methods get a static bridge, so Java callers must reach this method and
        // every one after it through RequesterWithExtendParams.INSTANCE. This is the one method
        // that uses mBroadcastsApi.
        val call = mBroadcastsApi.getBroadcasts(
            ExtendParams(extendParams),
            JacksonJsoner.getFieldsParameter(BroadcastInfo::class.java),
            from,
            to,
            DefaultParams(appVersion)
        )
        val request = MapiRetrofitArrayRequest(call, cache, false, BroadcastInfo::class.java)
        return when (loadType) {
            LoadType.FROM_CACHE_AND_SERVER -> IviHttpRequester.getWithRx(request)
            LoadType.ONLY_FROM_CACHE -> IviHttpRequester.fromCache(request)
            LoadType.ONLY_FROM_SERVER -> IviHttpRequester.fromServer(request)
        }
    }

    /**
     * Получение каталога контента.
     */
    fun getCatalogue(appVersion: Int, extendParams: Map<String, String>, from: Int, to: Int, cache: ICacheManager, loadType: LoadType = LoadType.FROM_CACHE_AND_SERVER): Observable<*> {
        // Catalogue items are parsed as LightContent, the same model used by the collection,
        // recommendation and search methods below.
        val call = mGeneralApi.getCatalogue(
            ExtendParams(extendParams),
            JacksonJsoner.getFieldsParameter(LightContent::class.java),
            from,
            to,
            DefaultParams(appVersion)
        )
        val request = MapiRetrofitArrayRequest(call, cache, false, LightContent::class.java)
        return when (loadType) {
            LoadType.FROM_CACHE_AND_SERVER -> IviHttpRequester.getWithRx(request)
            LoadType.ONLY_FROM_CACHE -> IviHttpRequester.fromCache(request)
            LoadType.ONLY_FROM_SERVER -> IviHttpRequester.fromServer(request)
        }
    }

    /**
     * Получение контента подборки.
     */
    fun getLightCollectionItems(appVersion: Int, extendParams: Map<String, String>, from: Int, to: Int, cache: ICacheManager, loadType: LoadType = LoadType.FROM_CACHE_AND_SERVER): Observable<*> {
        // getCollectionCatalog returns the contents of one collection, while getLightCollections
        // returns the collections themselves.
        val call = mGeneralApi.getCollectionCatalog(
            ExtendParams(extendParams),
            JacksonJsoner.getFieldsParameter(LightContent::class.java),
            from,
            to,
            DefaultParams(appVersion)
        )
        val request = MapiRetrofitArrayRequest(call, cache, false, LightContent::class.java)
        return when (loadType) {
            LoadType.FROM_CACHE_AND_SERVER -> IviHttpRequester.getWithRx(request)
            LoadType.ONLY_FROM_CACHE -> IviHttpRequester.fromCache(request)
            LoadType.ONLY_FROM_SERVER -> IviHttpRequester.fromServer(request)
        }
    }

    /**
     * Получение списка подборок. Краткая инфа.
     */
    fun getLightCollections(appVersion: Int, extendParams: Map<String, String>, from: Int, to: Int, cache: ICacheManager, loadType: LoadType = LoadType.FROM_CACHE_AND_SERVER): Observable<*> {
        // The arguments are positional, and getCollections takes from, to and the fields list
        // before ExtendParams, unlike most calls here; reordering them must follow the interface
        // signature.
        val call = mGeneralApi.getCollections(
            from,
            to,
            JacksonJsoner.getFieldsParameter(LightCollectionInfo::class.java),
            ExtendParams(extendParams),
            DefaultParams(appVersion)
        )
        val request = MapiRetrofitArrayRequest(call, cache, false, LightCollectionInfo::class.java)
        return when (loadType) {
            LoadType.FROM_CACHE_AND_SERVER -> IviHttpRequester.getWithRx(request)
            LoadType.ONLY_FROM_CACHE -> IviHttpRequester.fromCache(request)
            LoadType.ONLY_FROM_SERVER -> IviHttpRequester.fromServer(request)
        }
    }

    /**
     * Получение списка промок.
     */
    fun getLightPromoItems(appVersion: Int, extendParams: Map<String, String>, from: Int, to: Int, cache: ICacheManager, loadType: LoadType = LoadType.FROM_CACHE_AND_SERVER): Observable<*> {
        // Same endpoint as getPromoItems, but LightPromo asks for and parses a shorter set of
        // fields.
        val call = mGeneralApi.getPromo(
            ExtendParams(extendParams),
            JacksonJsoner.getFieldsParameter(LightPromo::class.java),
            from,
            to,
            DefaultParams(appVersion)
        )
        val request = MapiRetrofitArrayRequest(call, cache, false, LightPromo::class.java)
        return when (loadType) {
            LoadType.FROM_CACHE_AND_SERVER -> IviHttpRequester.getWithRx(request)
            LoadType.ONLY_FROM_CACHE -> IviHttpRequester.fromCache(request)
            LoadType.ONLY_FROM_SERVER -> IviHttpRequester.fromServer(request)
        }
    }

    /**
     * Получение списка недосмотренного кино. Краткая информация.
     */
    fun getLightUnfinishedItems(appVersion: Int, extendParams: Map<String, String>, from: Int, to: Int, cache: ICacheManager, loadType: LoadType = LoadType.FROM_CACHE_AND_SERVER): Observable<*> {
        // Unfinished videos are read with LightUnfinishedContent, which again sets both the
        // requested fields and the parse target.
        val call = mGeneralApi.getUnfinishedVideo(
            ExtendParams(extendParams),
            JacksonJsoner.getFieldsParameter(LightUnfinishedContent::class.java),
            from,
            to,
            DefaultParams(appVersion)
        )
        // Passes true, like getWatchLaterItems, because this list is also per-user.
        val request = MapiRetrofitArrayRequest(call, cache, true, LightUnfinishedContent::class.java)
        return when (loadType) {
            LoadType.FROM_CACHE_AND_SERVER -> IviHttpRequester.getWithRx(request)
            LoadType.ONLY_FROM_CACHE -> IviHttpRequester.fromCache(request)
            LoadType.ONLY_FROM_SERVER -> IviHttpRequester.fromServer(request)
        }
    }

    /**
     * Получение страницы.
     */
    fun getPage(appVersion: Int, id: Int, query: CharSequence?, width: Int, restrict: CharSequence?, personType: Int,
                useAgeRestriction: Boolean, requestParams: Map<String, String>?, loadType: LoadType,
                cache: ICacheManager): Observable<*> {
        // getPage builds its own ExtendParams map from its typed arguments instead of taking a
        // ready map, and it has no default for loadType.
        val paramsMap = HashMap<String, String>()
        // width and id are always sent, even when they are zero; for example width = 0 and id = 12
        // give width=0 and id=12.
        paramsMap["width"] = width.toString()
        paramsMap["id"] = id.toString()
        restrict?.let {
            paramsMap["restrict"] = it.toString()
        }
        query?.let {
            paramsMap["query"] = it.toString()
        }
        // person_type is sent only for positive values: personType = 3 adds person_type=3, while 0
        // or -1 leaves the key out.
        personType.takeIf { type -> type > 0 }?.let {
            paramsMap["person_type"] = it.toString()
        }
        // putAll runs last, so requestParams overrides the keys set above; with id = 5 and
        // requestParams containing id = 7, the request sends id=7. A null map adds nothing.
        requestParams?.let { paramsMap.putAll(requestParams) }
        // useAgeRestriction swaps DefaultParams for AgeRestrictionParams, and both are built from
        // the same appVersion.
        val call = mGeneralApi.getPages(
            ExtendParams(paramsMap),
            JacksonJsoner.getFieldsParameter(Page::class.java),
            if (useAgeRestriction) AgeRestrictionParams(appVersion) else DefaultParams(appVersion)
        )
        // A page is a single object, so it uses MapiRetrofitRequest rather than the array variant.
        val request = MapiRetrofitRequest(call, cache, Page::class.java)
        return when (loadType) {
            LoadType.FROM_CACHE_AND_SERVER -> IviHttpRequester.getWithRx(request)
            LoadType.ONLY_FROM_CACHE -> IviHttpRequester.fromCache(request)
            LoadType.ONLY_FROM_SERVER -> IviHttpRequester.fromServer(request)
        }
    }

    /**
     * Получение списка персон.
     */
    fun getPersonItems(appVersion: Int, from: Int, to: Int, extendParams: Map<String, String>,
                       cache: ICacheManager, loadType: LoadType): Observable<*> {
        // getPersons takes the fields list first and ExtendParams after from and to, so this
        // argument order differs from the search methods.
        val call = mGeneralApi.getPersons(
            JacksonJsoner.getFieldsParameter(Person::class.java),
            from,
            to,
            ExtendParams(extendParams),
            DefaultParams(appVersion)
        )
        val request = MapiRetrofitArrayRequest(call, cache, false, Person::class.java)
        return when (loadType) {
            LoadType.FROM_CACHE_AND_SERVER -> IviHttpRequester.getWithRx(request)
            LoadType.ONLY_FROM_CACHE -> IviHttpRequester.fromCache(request)
            LoadType.ONLY_FROM_SERVER -> IviHttpRequester.fromServer(request)
        }
    }

    /**
     * Поиск персоны.
     */
    fun getSearchPerson(appVersion: Int, extendParams: Map<String, String>, from: Int, to: Int, cache: ICacheManager, loadType: LoadType = LoadType.FROM_CACHE_AND_SERVER): Observable<*> {
        // Person search parses the same Person model as getPersonItems, with the isUgcRequest flag
        // false.
        val call = mGeneralApi.searchPersons(
            ExtendParams(extendParams),
            JacksonJsoner.getFieldsParameter(Person::class.java),
            from,
            to,
            DefaultParams(appVersion)
        )
        val request = MapiRetrofitArrayRequest(call, cache, false, Person::class.java)
        return when (loadType) {
            LoadType.FROM_CACHE_AND_SERVER -> IviHttpRequester.getWithRx(request)
            LoadType.ONLY_FROM_CACHE -> IviHttpRequester.fromCache(request)
            LoadType.ONLY_FROM_SERVER -> IviHttpRequester.fromServer(request)
        }
    }

    /**
     * Поиск рекомендации.
     */
    fun getSearchRecommendations(appVersion: Int, extendParams: Map<String, String>, from: Int, to: Int, cache: ICacheManager, loadType: LoadType = LoadType.FROM_CACHE_AND_SERVER): Observable<*> {
        // Recommendations come back as LightContent lists.
        val call = mGeneralApi.searchRecommendations(
            ExtendParams(extendParams),
            JacksonJsoner.getFieldsParameter(LightContent::class.java),
            from,
            to,
            DefaultParams(appVersion)
        )
        val request = MapiRetrofitArrayRequest(call, cache, false, LightContent::class.java)
        return when (loadType) {
            LoadType.FROM_CACHE_AND_SERVER -> IviHttpRequester.getWithRx(request)
            LoadType.ONLY_FROM_CACHE -> IviHttpRequester.fromCache(request)
            LoadType.ONLY_FROM_SERVER -> IviHttpRequester.fromServer(request)
        }
    }

    /**
     * Поиск видео.
     */
    fun getSearchResults(appVersion: Int, extendParams: Map<String, String>, from: Int, to: Int, cache: ICacheManager, loadType: LoadType = LoadType.FROM_CACHE_AND_SERVER, restrict: String?): Observable<*> {
        // restrict is passed between to and DefaultParams and may be null. Because it follows the
        // defaulted loadType, Kotlin callers must either pass loadType or name restrict.
        val call = mGeneralApi.searchVideo(
            ExtendParams(extendParams),
            JacksonJsoner.getFieldsParameter(LightContent::class.java),
            from,
            to,
            restrict,
            DefaultParams(appVersion)
        )
        val request = MapiRetrofitArrayRequest(call, cache, false, LightContent::class.java)
        return when (loadType) {
            LoadType.FROM_CACHE_AND_SERVER -> IviHttpRequester.getWithRx(request)
            LoadType.ONLY_FROM_CACHE -> IviHttpRequester.fromCache(request)
            LoadType.ONLY_FROM_SERVER -> IviHttpRequester.fromServer(request)
        }
    }

    /**
     * Поиск фразы. Семантика.
     */
    fun getSearchSemantic(appVersion: Int, extendParams: Map<String, String>, from: Int, to: Int, cache: ICacheManager, loadType: LoadType = LoadType.FROM_CACHE_AND_SERVER, restrict: String?): Observable<*> {
        // Same argument shape as getSearchResults, but it calls the searchSemantic endpoint.
        val call = mGeneralApi.searchSemantic(
            ExtendParams(extendParams),
            JacksonJsoner.getFieldsParameter(LightContent::class.java),
            from,
            to,
            restrict,
            DefaultParams(appVersion)
        )
        val request = MapiRetrofitArrayRequest(call, cache, false, LightContent::class.java)
        return when (loadType) {
            LoadType.FROM_CACHE_AND_SERVER -> IviHttpRequester.getWithRx(request)
            LoadType.ONLY_FROM_CACHE -> IviHttpRequester.fromCache(request)
            LoadType.ONLY_FROM_SERVER -> IviHttpRequester.fromServer(request)
        }
    }

    /**
     * Выполнение запроса списка.
     */
    private inline fun <reified Result : BaseValue> requestArray(call: Call<ByteArray>, cache: ICacheManager, loadType: LoadType = LoadType.FROM_CACHE_AND_SERVER, isUgcRequest: Boolean): Observable<*> {
        // reified lets Result::class.java be read at runtime because the function is inlined at
        // each call site; it builds the same list request and LoadType dispatch that the public
        // list methods spell out by hand.
        val request = MapiRetrofitArrayRequest(call, cache, isUgcRequest, Result::class.java)
        return when (loadType) {
            LoadType.FROM_CACHE_AND_SERVER -> IviHttpRequester.getWithRx(request)
            LoadType.ONLY_FROM_CACHE -> IviHttpRequester.fromCache(request)
            LoadType.ONLY_FROM_SERVER -> IviHttpRequester.fromServer(request)
        }
    }

    /**
     * Выполнение запроса объекта.
     */
    private inline fun <reified Result : BaseValue> requestObject(call: Call<ByteArray>, cache: ICacheManager, loadType: LoadType = LoadType.FROM_CACHE_AND_SERVER): Observable<*> {
        // The single-object counterpart of requestArray, with no isUgcRequest flag, matching how
        // MapiRetrofitRequest is built in getProfilesAvatarGroups and getPage.
        val request = MapiRetrofitRequest(call, cache, Result::class.java)
        return when (loadType) {
            LoadType.FROM_CACHE_AND_SERVER -> IviHttpRequester.getWithRx(request)
            LoadType.ONLY_FROM_CACHE -> IviHttpRequester.fromCache(request)
            LoadType.ONLY_FROM_SERVER -> IviHttpRequester.fromServer(request)
        }
    }
}
