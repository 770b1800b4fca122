/*
 * Runs search queries through HuaweiSearchRepo on the IO dispatcher and turns the raw hits into
 * domain models. Each call is wrapped in runCatching, so any exception, including one from a
 * repository, comes back as a failed Result instead of being thrown. Channel hits are resolved
 * through HuaweiChannelRepo and mapped to favorite models. Playbill hits are handed to
 * TvReplaysRepo and NowAtTvRepo. searchCast returns one mixed list, which mapSearchAll splits by
 * kind into a PredictiveSearchRawResult accumulator.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import kotlinx.coroutines.withContext
import ru.telvolin.epg_domain.ChannelFactory
import ru.telvolin.epg_domain.FavoriteTvMapper
import ru.telvolin.epg_domain.model.FavoriteTvModel
import ru.telvolin.mtstv.huawei.api.data.entity.ChannelComposed
import ru.telvolin.mtstv.huawei.api.data.entity.Paginator
import ru.telvolin.mtstv.huawei.api.data.entity.channels.PlaybillsResponse
import ru.telvolin.mtstv.huawei.api.data.entity.search.SearchSuggestionsItem
import ru.telvolin.mtstv.huawei.api.data.entity.tv.NowAtTvModel
import ru.telvolin.mtstv.huawei.api.data.entity.tv.TvReplayModel
import ru.telvolin.mtstv.huawei.api.data.mapper.RegionalizationMapper
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiSearchUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.NowAtTvRepo
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.dom.BaseUseCase
import ru.elsavo.huawei_api.data.api.entity.ott.search.SearchContentItem
import ru.elsavo.huawei_api.data.api.entity.ott.search.SearchPlayBillIdWithChannelId
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiChannelRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiSearchRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.tv.TvReplaysRepo
import ru.elsavo.huawei_api.z_huawei_temp.dom.mapper.toMgwChannelModel

internal class HuaweiSearchUseCaseImpl(
    private val searchRepo: HuaweiSearchRepo,
    private val channelsRepo: HuaweiChannelRepo,
    private val tvReplaysRepo: TvReplaysRepo,
    private val nowAtRepo: NowAtTvRepo,
    private val regionalizationMapper: RegionalizationMapper,
    private val favoriteTvMapper: FavoriteTvMapper,
    private val dispatcherIo: DispatcherIo,
) : BaseUseCase(), HuaweiSearchUseCase {

    /**
     * Passes the query straight to the repository, with no mapping or filtering.
     */
    override suspend fun getSuggestionKeywords(query: String): Result<List<SearchSuggestionsItem>> = withContext(dispatcherIo) {
        runCatching {
            searchRepo.getSuggestionKeywords(query)
        }
    }

    /**
     * Returns Result<SearchResultAll>, inferred from mapSearchAll. Every kind of hit in the page
     * at offset is split and converted in one pass.
     */
    suspend fun searchCast(query: String, offset: Int) = withContext(dispatcherIo) {
        runCatching {
            val searchItems = searchRepo.searchCast(query, offset)
            mapSearchAll(searchItems)
        }
    }

    /**
     * The repository builds the next page from the previous paginator, so the caller must keep and
     * pass back the paginator it last received.
     */
    override suspend fun searchCastNextItems(query: String, previous: Paginator<VodItem>): Result<Paginator<VodItem>> = withContext(dispatcherIo) {
        runCatching {
            searchRepo.searchCastNextItems(query, previous)
        }
    }

    /**
     * Accepts a paginator of any element type; the result type is whatever getNextCastVodList
     * returns.
     */
    suspend fun searchCastVodsCategory(query: String, previous: Paginator<*>) = withContext(dispatcherIo) {
        runCatching {
            searchRepo.getNextCastVodList(query, previous)
        }
    }

    override suspend fun searchCatchUps(query: String, offset: Int): Result<List<TvReplayModel>> = withContext(dispatcherIo) {
        runCatching {
            // A hit with a null playBill throws inside distinctBy, which fails the whole Result.
            // For repeated playBillIds only the first hit is kept.
            val playBillIdsWithChannelId = searchRepo.searchCatchUps(query, offset)
                .distinctBy { it.playBill!!.playBillId }
                .mapNotNull { it.playBill }
            return@runCatching tvReplaysRepo.initTvReplayModelRaw(playBillIdsWithChannelId)
        }
    }

    override suspend fun searchChannels(query: String, offset: Int): Result<List<FavoriteTvModel>> = withContext(dispatcherIo) {
        runCatching {
            // Deduplicates by platormId, keeping the first hit. For example, hits with ids A, A, B
            // lead to two channel lookups.
            val searchResults = searchRepo.searchChannels(query, offset)
                .distinctBy { it.channel!!.platormId }

            // Each remaining hit costs one getCompositeChannelById call. Channels whose id comes
            // back empty are dropped.
            val channels = searchResults
                .map { channelsRepo.getCompositeChannelById(it.channel!!.platormId) }
                .filter { it.id.isNotEmpty() }

            // Regional filtering uses the current timezone. Channels for which
            // ChannelFactory.create returns null are skipped before mapping to FavoriteTvModel.
            return@runCatching regionalizationMapper.filterRegionalChannels(channels, channelsRepo.getCurrentTimezone())
                .filteredChannels
                .mapNotNull { ChannelFactory.create(it.toMgwChannelModel()) }
                .map { favoriteTvMapper.toFavoriteTvModel(it) }
        }
    }

    override suspend fun searchPrograms(query: String, offset: Int): Result<List<NowAtTvModel>> = withContext(dispatcherIo) {
        runCatching {
            // For every deduplicated hit, the filter fetches the composite channel and the
            // timezone again, then keeps only hits whose channel is regionally acceptable.
            val programItemsRaw = searchRepo.searchPrograms(query, offset).distinctBy { it.playBill!!.playBillId }
                .filter { regionalizationMapper.isChannelAcceptable(channelsRepo.getCompositeChannelById(it.playBill!!.channelId), channelsRepo.getCurrentTimezone()) }
            // Looks up the local playbill by the hit's channelId, not its playBillId. Hits with no
            // local playbill are dropped.
            val programs = programItemsRaw.mapNotNull { channelsRepo.getLocalPlaybillById(it.playBill!!.channelId) }
            return@runCatching nowAtRepo.initNowAtTvModels(programs)
        }
    }

    suspend fun searchSeries(query: String, offset: Int): Result<List<VodItem>> = withContext(dispatcherIo) {
        runCatching {
            // Hits without a vod are dropped. There is no deduplication here.
            searchRepo.searchSeries(query, offset).mapNotNull { it.vod }
        }
    }

    override suspend fun searchVodsAndSeries(query: String, offset: Int): Result<List<VodItem>> = withContext(dispatcherIo) {
        runCatching {
            val searchItems = searchRepo.searchVodsAndSeries(query, offset)
            // Same rule as searchSeries: only hits carrying a vod survive.
            searchItems.mapNotNull { it.vod }
        }
    }

    /**
     * The when takes the first match in the order vod, channel, playBill, so an item with several
     * fields set lands in one list only. Items with none of them are ignored.
     */
    private suspend fun mapSearchAll(searchItems: List<SearchContentItem>): HuaweiSearchUseCase.SearchResultAll {
        val searchRes = PredictiveSearchRawResult()
        for (item in searchItems) {
            when {
                item.vod != null -> searchRes.vodItems.add(item.vod)

                item.channel != null -> searchRes.channelItems.add(channelsRepo.getCompositeChannelById(item.channel.platormId))

                item.playBill != null -> {
                    // The catch-up entry is recorded even when the local program lookup below
                    // returns null.
                    searchRes.catchUpItems.add(item.playBill)
                    val program = channelsRepo.getLocalPlaybillById(item.playBill.channelId)
                    if (program != null) {
                        searchRes.programItems.add(program)
                    }
                }
            }
        }

        // Channel hits here are neither deduplicated nor regionally filtered, unlike in
        // searchChannels. Only ChannelFactory nulls are removed.
        return HuaweiSearchUseCase.SearchResultAll(
            vod = searchRes.vodItems,
            channels = favoriteTvMapper.toFavoriteTvModelList(searchRes.channelItems.mapNotNull { ChannelFactory.create(it.toMgwChannelModel()) }),
            catchUp = tvReplaysRepo.initTvReplayModelRaw(searchRes.catchUpItems),
            program = nowAtRepo.initNowAtTvModels(searchRes.programItems)
        )
    }

    /**
     * Mutable accumulator filled by a single mapSearchAll call. Its lists are read once to build
     * SearchResultAll.
     */
    data class PredictiveSearchRawResult(
        var vodItems: MutableList<VodItem> = mutableListOf(),
        var channelItems: MutableList<ChannelComposed> = mutableListOf(),
        var catchUpItems: MutableList<SearchPlayBillIdWithChannelId> = mutableListOf(),
        var programItems: MutableList<PlaybillsResponse.ChannelPlaybill> = mutableListOf(),
    )
}
