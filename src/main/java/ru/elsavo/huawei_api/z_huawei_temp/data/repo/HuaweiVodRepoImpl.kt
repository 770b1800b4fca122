package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.HuaweiVodRepo
import ru.telvolin.mtstv.huawei.api.data.entity.base.SortType
import ru.telvolin.mtstv.huawei.api.data.entity.base.Vod
import ru.telvolin.mtstv.huawei.api.data.entity.base.VodExcluder
import ru.telvolin.mtstv.huawei.api.data.entity.base.VodFilter
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.telvolin.mtstv.huawei.api.data.exceptions.HuaweiException
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.elsavo.huawei_api.z_huawei_temp.data.api.HuaweiNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.vod.EpisodeOrSeasonRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.vod.HuaweiBatchVodListRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.vod.MyContentRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.vod.PlayVodRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.vod.PlayVodResponse
import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.data.entity.ListWithTotal
import ru.elsavo.common_api.Vod as PlayableVod
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.vod.VodDetailRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.vod.CastDetailRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.vod.CastDetail
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.vod.VodsBySubjectRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.MyContentResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.SeasonsMapper
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.base.BaseMapper
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.PersonalDataVersionsStorage

/** Films and series of the platform: category pages, details and the subscriber's bought VODs. */
class HuaweiVodRepoImpl(
    private val api: HuaweiNetworkClient,
    private val local: HuaweiLocalStorage,
    private val versionsStorage: PersonalDataVersionsStorage,
) : HuaweiVodRepo {

    /**
     * One page of [categoryId] from [offset]. The parental-control rating always bounds the page,
     * whatever [filter] says.
     */
    fun getVodsInCategory(
        categoryId: String,
        offset: Int,
        sortType: SortType?,
        filter: VodFilter?,
        excluder: VodExcluder?,
    ): Single<List<Vod>> =
        api.getVodListByCategory(
            userFilter = versionsStorage.getUserVodListFilter(),
            request = VodsBySubjectRequest(
                rowCount = PAGE_SIZE,
                pageOffset = offset,
                categoryId = categoryId,
                sortType = sortType?.toString(),
                filter = (filter ?: VodFilter()).copy(ratingID = local.getParentControlRating().value.toString()),
                excluder = excluder
            )
        ).map { it.items }

    override fun getVodDetails(vodId: String, categoryId: String?): Single<VodDetails> =
        api.getVodDetail(versionsStorage.getUserVodListFilter(), VodDetailRequest(vodId))
            .map { response ->
                val vod = response.vod ?: throw HuaweiException(code = response.retCode, description = "no VOD $vodId")
                BaseMapper.mapVodDetails(vod, categoryId, local.getBaseUrlForLabel())
            }

    /** The card of cast member [castId]; fails when the platform does not know the id. */
    fun getCastDetail(castId: String): Single<CastDetail> =
        api.getCastDetail(CastDetailRequest(listOf(castId)))
            .map { response ->
                response.castDetails?.firstOrNull()
                    ?: throw HuaweiException(code = response.retCode, description = "no cast $castId")
            }

    /** The seasons of [series], ordered by their numbers as the platform gives them. */
    fun getSeasons(series: VodDetails, isAvodExperiment: Boolean = false): Single<List<VodDetails.Season>> =
        api.getEpisodesOrSeasons(EpisodeOrSeasonRequest(vodID = series.vodID, count = CHILDREN_COUNT, offset = 0))
            .map { SeasonsMapper.mapSeasons(it.episodes, series, isAvodExperiment) }

    /** The episodes of [season] (announced ones past their date without media are left out) and their total. */
    fun getEpisodes(season: VodDetails.Season, isAvodExperiment: Boolean = false): Single<ListWithTotal<VodDetails.Episode>> =
        api.getEpisodesOrSeasons(EpisodeOrSeasonRequest(vodID = season.id, count = CHILDREN_COUNT, offset = 0))
            .map { SeasonsMapper.mapEpisodes(ListWithTotal(it.episodes, it.total), season, isAvodExperiment) }

    override fun getPurchasedVods(): Single<List<VodItem>> =
        api.getAllMyContent().map { contents ->
            contents.mapNotNull { BaseMapper.mapVodItem(it.content?.vod, local.getBaseUrlForLabel()) }
        }

    /**
     * The VODs with [ids], in the platform's answer order; ids it does not know are left out. Blank
     * [licenseKeys] are not sent, and an empty key or type list leaves its query parameter out.
     */
    fun getVodItemsByIds(ids: List<String>, licenseKeys: List<String>, relatedTypes: List<String>): Single<List<VodItem>> =
        api.getVodListByIds(
            licenseKeys = licenseKeys.filter { it.isNotBlank() }.takeIf { it.isNotEmpty() }?.joinToString(","),
            relatedTypes = relatedTypes.takeIf { it.isNotEmpty() }?.joinToString(","),
            request = HuaweiBatchVodListRequest(vodIds = ids),
        ).map { response -> response.items.mapNotNull { BaseMapper.mapVodItem(it, local.getBaseUrlForLabel()) } }

    /** Milliseconds between the heartbeats of a playing VOD, as the customize config sets it. */
    val localPlayHeartBeatInterval: Long
        get() = local.getPlayHeartBeatInterval()

    /**
     * Authorizes playing media [mediaId] of VOD [vodId]; the answer holds the play URL, or the
     * authorization failure. [isReturnProduct] 1 asks for the products that sell it.
     */
    fun authPlayVod(mediaId: String, vodId: String, isReturnProduct: Int): Single<PlayVodResponse> =
        api.authPlayVod(PlayVodRequest(vodId = vodId, mediaId = mediaId, isReturnProduct = isReturnProduct.toString()))

    fun authPlayVod(mediaId: Int, vodId: Int): Single<PlayVodResponse> =
        authPlayVod(mediaId.toString(), vodId.toString(), 0)

    /** Partner cinemas' VODs are authorized on the platform too; the answer holds the partner's URL. */
    fun authPlayAmediatekaVod(vod: PlayableVod): Single<PlayVodResponse> = authPlayVod(vod.mediaID, vod.vodid)

    fun authPlayMegogoVod(vod: PlayableVod): Single<PlayVodResponse> = authPlayVod(vod.mediaID, vod.vodid)

    fun authPlayStartVod(vod: PlayableVod): Single<PlayVodResponse> = authPlayVod(vod.mediaID, vod.vodid)

    /** Keeps the play session of media [mediaId] of VOD [vodId] alive. */
    fun playVodHeartBeat(mediaId: Int, vodId: Int): Single<BaseHuaweiResponse> =
        api.playVodHeartBeat(PlayVodRequest(vodId = vodId.toString(), mediaId = mediaId.toString()))

    companion object {
        const val PAGE_SIZE = 50
        const val CHILDREN_COUNT = 50
    }
}

/** Every bought VOD with its access period, page by page until the server's total. */
internal fun HuaweiNetworkClient.getAllMyContent(
    offset: Int = 0,
    gathered: List<MyContentResponse.Content> = emptyList(),
): Single<List<MyContentResponse.Content>> =
    getMyContent(MyContentRequest(count = HuaweiVodRepoImpl.PAGE_SIZE.toString(), offset = offset.toString()))
        .flatMap { response ->
            val page = response.contents.orEmpty()
            val all = gathered + page
            val total = response.total?.toIntOrNull() ?: all.size
            if (page.isEmpty() || all.size >= total) Single.just(all) else getAllMyContent(offset + page.size, all)
        }
