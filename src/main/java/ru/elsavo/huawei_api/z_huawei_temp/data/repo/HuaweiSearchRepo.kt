/*
 * Runs the app's content searches through the network client and maps each response into
 * SearchContentItem lists, VodItem lists or Paginator pages. Every request carries a SearchFilter
 * and a SearchExcluder, each parsed from JSON in local storage. The excluder is also adjusted by
 * category rules from the custom config against the cached subscriptions, then passed with the
 * parental rating id through getVodSerialsExcluder. Catch-up, channel and program searches narrow
 * the filter to the composite channels broadcast in the current timezone. A missing or non-numeric
 * total becomes -1, which the paging methods treat as unknown.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import ru.telvolin.mtstv.huawei.api.data.entity.Paginator
import ru.telvolin.mtstv.huawei.api.data.entity.base.VodType
import ru.telvolin.mtstv.huawei.api.data.entity.search.SearchExcluder
import ru.telvolin.mtstv.huawei.api.data.entity.search.SearchFilter
import ru.telvolin.mtstv.huawei.api.data.entity.search.SearchRequest
import ru.telvolin.mtstv.huawei.api.data.entity.search.SearchSuggestionsItem
import ru.telvolin.mtstv.huawei.api.data.entity.search.getVodSearchFilter
import ru.telvolin.mtstv.huawei.api.data.entity.search.getVodSerialsExcluder
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.telvolin.mtstv.huawei.api.utils.Utils
import ru.telvolin.mtstv.search_excluder_start.StartSearchRuleParser
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.huawei_api.data.api.entity.ott.search.SearchContentItem
import ru.elsavo.huawei_api.data.api.entity.ott.search.SearchPlayBillIdWithChannelId
import ru.elsavo.huawei_api.z_huawei_temp.data.api.HuaweiNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.search.SuggestKeywordsRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.search.SearchResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.base.BaseMapper
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import timber.log.Timber

class HuaweiSearchRepo constructor(
    private val retrofitApi: HuaweiNetworkClient,
    private val local: HuaweiLocalStorage,
    private val channelsRepo: HuaweiChannelRepo,
    private val parentControlRepo: HuaweiParentControlRepo
) {

    /**
     * Computed once, on first use, so later changes to the custom config are not seen. A parse
     * failure is swallowed, and listOfNotNull wraps the single parse result, so the list holds at
     * most one rule and is empty when there is no config or parsing fails.
     */
    private val searchRules by lazy {
        val rawRules = local.getCustomConfig()?.categoriesConfig?.values
        rawRules?.let {
            val parser = StartSearchRuleParser(it)
            val rules = runCatching { parser.parse() }.getOrNull()
            listOfNotNull(rules)
        } ?: emptyList()
    }

    /**
     * Searches VOD by the CAST_ID scope, ordered by relevance, and keeps only the contents that
     * carry a vod.
     */
    private suspend fun getCastVodListPaginator(query: String, limit: Int, offset: Int): Paginator<VodItem> {
        val searchRequest = SearchRequest(
            query,
            listOf("VOD"),
            listOf("CAST_ID"),
            limit,
            offset,
            listOf("RELEVANCE"),
            getSearchFilter(),
            getSearchExcluder()
        )
        val response = retrofitApi.searchContent(searchRequest)
        // A missing or non-numeric total becomes -1, which the callers' end-of-list checks read as
        // an unknown total.
        return Paginator(response.total?.toIntOrNull() ?: -1, offset, limit, mapSearchVodItems(response))
    }

    /**
     * The next page starts where the previous one ended. For example, offset 0 with count 50 gives
     * offset 50, and each request asks for 50 items.
     */
    suspend fun getNextCastVodList(query: String, previous: Paginator<*>): Paginator<VodItem> {
        val offset = previous.offset + previous.count
        // Returns an empty page without a request once the end is reached, unless the total is
        // unknown (-1). For example, total 120, offset 100 and count 20 give 120 >= 120, so it
        // stops.
        if (offset >= previous.total && previous.total != -1) {
            return Paginator(previous.total, offset, 0, emptyList())
        }
        return getCastVodListPaginator(query, 50, offset)
    }

    suspend fun getSuggestionKeywords(query: String): List<SearchSuggestionsItem> {
        // Asks for at most 50 suggestions. A null suggests list gives an empty result.
        return retrofitApi.getSuggestionKeywords(SuggestKeywordsRequest(50, query)).suggests?.map {
            SearchSuggestionsItem(it)
        }.orEmpty()
    }

    /**
     * Pages of 10, mapped with mapSearchAll, so every returned content is kept whatever kind it
     * is.
     */
    suspend fun searchCast(query: String, offset: Int): List<SearchContentItem> {
        val searchRequest = SearchRequest(
            query,
            listOf("VOD"),
            listOf("CAST_ID"),
            10,
            offset,
            listOf("RELEVANCE"),
            getSearchFilter(),
            getSearchExcluder()
        )
        return mapSearchAll(retrofitApi.searchContent(searchRequest))
    }

    /**
     * Unlike getNextCastVodList, this sends previous.offset itself as the request offset. It then
     * advances the returned offset by the number of VODs actually mapped.
     */
    suspend fun searchCastNextItems(query: String, previous: Paginator<*>): Paginator<VodItem> {
        // The end check compares offset only, not offset plus count. An unknown total (-1) never
        // stops paging.
        if (previous.offset >= previous.total && previous.total != -1) {
            return Paginator(
                previous.total,
                previous.offset,
                0,
                emptyList()
            )
        }
        val searchRequest = SearchRequest(
            query,
            listOf("VOD"),
            listOf("CAST_ID"),
            10,
            previous.offset,
            listOf("RELEVANCE"),
            getSearchFilter(),
            getSearchExcluder()
        )
        val response = retrofitApi.searchContent(searchRequest)
        val vods = mapSearchVodItems(response)
        // For example, previous offset 10 with 8 VODs returned gives a new offset of 18.
        return Paginator(
            response.total?.toIntOrNull() ?: -1,
            previous.offset + vods.count(),
            50,
            vods
        )
    }

    /**
     * Catch-up search over TVOD, 9 per page, limited to the channels from getChannelsSearchFilter.
     */
    suspend fun searchCatchUps(query: String, offset: Int): List<SearchContentItem> {
        val searchRequest = SearchRequest(
            query,
            listOf("TVOD"),
            SearchRequest.searchScopes,
            9,
            offset,
            listOf("RELEVANCE"),
            getChannelsSearchFilter(),
            getSearchExcluder()
        )
        val response = retrofitApi.searchContent(searchRequest)
        // Contents without a playbill are dropped first, and the !! assertions in the mapping rely
        // on that filter.
        return response.contents?.filter {
            it.playbill != null
        }?.map {
            SearchContentItem(
                null,
                null,
                SearchPlayBillIdWithChannelId(
                    it.playbill!!.id,
                    it.playbill!!.channelId,
                    it.playbill
                )
            )
        }.orEmpty()
    }

    /**
     * Channel search with the same timezone-limited channel filter. Only contents that have a
     * channel are mapped, to ChannelForPlaying.
     */
    suspend fun searchChannels(query: String, offset: Int): List<SearchContentItem> {
        val searchRequest = SearchRequest(
            query,
            listOf("CHANNEL"),
            SearchRequest.searchScopes,
            9,
            offset,
            listOf("RELEVANCE"),
            getChannelsSearchFilter(),
            getSearchExcluder()
        )
        val response = retrofitApi.searchContent(searchRequest)
        return response.contents?.filter {
            it.channel != null
        }?.map {
            SearchContentItem(
                null,
                ChannelForPlaying(
                    name = it.channel!!.name,
                    platormId = it.channel!!.id,
                    number = it.channel!!.channelNO
                ),
                null
            )
        }.orEmpty()
    }

    /**
     * Same as searchCatchUps except that the content type is PROGRAM.
     */
    suspend fun searchPrograms(query: String, offset: Int): List<SearchContentItem> {
        val searchRequest = SearchRequest(
            query,
            listOf("PROGRAM"),
            SearchRequest.searchScopes,
            9,
            offset,
            listOf("RELEVANCE"),
            getChannelsSearchFilter(),
            getSearchExcluder()
        )
        val response = retrofitApi.searchContent(searchRequest)
        return response.contents?.filter {
            it.playbill != null
        }?.map {
            SearchContentItem(
                null,
                null,
                SearchPlayBillIdWithChannelId(
                    it.playbill!!.id,
                    it.playbill!!.channelId,
                    it.playbill
                )
            )
        }.orEmpty()
    }

    /**
     * Starts from the stored filter, or an empty SearchFilter when none parses. It then sets the
     * channel scope to the allowed channel ids. If no channel matches the timezone, channelIDs is
     * an empty list.
     */
    private fun getChannelsSearchFilter(): SearchFilter {
        val filter = getSearchFilter() ?: SearchFilter()
        // Only channels broadcast in the current timezone (or in every timezone)
        val channels = local.getCompositeChannels().filter {
            // getCurrentTimezone is called once per channel tested.
            it.broadcastTimezones.isEmpty() || it.broadcastTimezones.contains(channelsRepo.getCurrentTimezone())
        }
        // The filter is changed in place; each call parses a fresh instance.
        filter.apply {
            channelScope = SearchFilter.ChannelScope.CHANNEL_ID_SPECIFIED
            channelIDs = channels.map { it.id }
        }
        return filter
    }

    /**
     * Restricts the stored filter to COMMON_SERIES VOD types before the request is sent.
     */
    suspend fun searchSeries(query: String, offset: Int): List<SearchContentItem> {
        val searchFilter = getSearchFilter()
        val searchExcluder = getSearchExcluder()
        // The safe call skips the type restriction when no stored filter parses, so the request
        // then goes out with a null filter.
        searchFilter?.getVodSearchFilter(listOf(VodType.COMMON_SERIES))
        val searchRequest = SearchRequest(
            query,
            listOf("VOD"),
            SearchRequest.searchScopes,
            9,
            offset,
            listOf("RELEVANCE"),
            searchFilter,
            searchExcluder
        )
        return mapSearchVodContent(retrofitApi.searchContent(searchRequest))
    }

    /**
     * Same as searchSeries but restricted to NON_TV_SERIES types.
     */
    suspend fun searchVods(query: String, offset: Int): List<SearchContentItem> {
        val searchFilter = getSearchFilter()
        val searchExcluder = getSearchExcluder()
        searchFilter?.getVodSearchFilter(listOf(VodType.NON_TV_SERIES))
        val searchRequest = SearchRequest(
            query,
            listOf("VOD"),
            SearchRequest.searchScopes,
            9,
            offset,
            listOf("RELEVANCE"),
            searchFilter,
            searchExcluder
        )
        return mapSearchVodContent(retrofitApi.searchContent(searchRequest))
    }

    /**
     * VOD search with the stored filter unchanged, so no VodType restriction is added.
     */
    suspend fun searchVodsAndSeries(query: String, offset: Int): List<SearchContentItem> {
        val searchRequest = SearchRequest(
            query,
            listOf("VOD"),
            SearchRequest.searchScopes,
            9,
            offset,
            listOf("RELEVANCE"),
            getSearchFilter(),
            getSearchExcluder()
        )
        return mapSearchVodContent(retrofitApi.searchContent(searchRequest))
    }

    /**
     * Keeps only contents with a vod. getBaseUrlForLabel is read from local storage for each item.
     */
    private fun mapSearchVodContent(apiModel: SearchResponse): List<SearchContentItem> {
        return apiModel.contents?.filter {
            it.vod != null
        }?.map {
            SearchContentItem(BaseMapper.mapVodItem(it.vod, local.getBaseUrlForLabel()), null, null)
        }.orEmpty()
    }

    /**
     * Keeps every content. Each of the vod, channel and playbill fields is null when the response
     * item lacks it.
     */
    private fun mapSearchAll(apiModel: SearchResponse): List<SearchContentItem> {
        return apiModel.contents?.map {
            val vod = it.vod?.let {
                BaseMapper.mapVodItem(it, local.getBaseUrlForLabel())
            }
            val channel = it.channel?.let {
                ChannelForPlaying(
                    name = it.name,
                    platormId = it.id,
                    number = it.channelNO,
                )
            }
            val playBill = it.playbill?.let {
                SearchPlayBillIdWithChannelId(
                    it.id,
                    it.channelId,
                    it
                )
            }
            SearchContentItem(
                vod,
                channel,
                playBill
            )
        }.orEmpty()
    }

    /**
     * The !! throws a NullPointerException if BaseMapper.mapVodItem returns null for a present
     * vod, which fails the whole page.
     */
    private fun mapSearchVodItems(apiModel: SearchResponse): List<VodItem> {
        return apiModel.contents?.filter {
            it.vod != null
        }?.map {
            BaseMapper.mapVodItem(it.vod, local.getBaseUrlForLabel())!!
        }.orEmpty()
    }

    /**
     * Parse errors that are Exceptions are logged and give null. Other Throwables give null
     * without logging.
     */
    private fun getSearchFilter(): SearchFilter? {
        val searchFilterString = local.getSearchFilter()
        return try {
            Utils.gson.fromJson(searchFilterString, SearchFilter::class.java)
        } catch (e: Exception) {
            Timber.e(e)
            return null
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Rules are applied only to a parsed, non-null excluder. The result, possibly null, always
     * goes to getVodSerialsExcluder together with the rating id.
     */
    private fun getSearchExcluder(): SearchExcluder? {
        val searchExcluderString = local.getSearchExcluder()
        val searchExcluder = try {
            Utils.gson.fromJson(searchExcluderString, SearchExcluder::class.java)
        } catch (e: Exception) {
            Timber.e(e)
            null
        } catch (e: Throwable) {
            null
        }?.let { applySearchRules(it) }

        return getVodSerialsExcluder(
            searchExcluder,
            parentControlRepo.getRaringIdStr()
        )
    }

    /**
     * For each enabled rule, its categories are added to subjectID when the user has none of its
     * products, and removed otherwise. Example: a rule with products [A] and categories [c1, c2]
     * and subscriptions [B] adds c1 and c2; with subscriptions [A] they are removed.
     */
    private fun applySearchRules(searchExcluder: SearchExcluder): SearchExcluder {
        // When the excluder has no subjectID, the list stays null, so the rules change nothing and
        // the copy keeps subjectID null.
        val subjectIds = searchExcluder.subjectID?.toMutableList()
        val subscriptions = local.getSubscriptionsCache().map { it.productId }

        // Categories of a rule are excluded unless the user has one of its products
        searchRules.filter { it.isEnabled }.forEach {
            if (it.productIds.intersect(subscriptions.toSet()).isEmpty()) {
                subjectIds?.addAll(it.categoryIds)
            } else {
                subjectIds?.removeAll(it.categoryIds)
            }
        }

        // distinct drops duplicates when a category added by a rule was already in the list.
        return searchExcluder.copy(subjectID = subjectIds?.distinct())
    }
}
