/*
 * Search contract for the platform: keyword suggestions, cast search that continues from a
 * paginator, and separate searches for catch-up recordings, channels, programs and VODs with
 * series. Every call suspends and wraps its outcome in a Result. SearchResultAll groups the four
 * per-type lists of one search.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.telvolin.epg_domain.model.FavoriteTvModel
import ru.telvolin.mtstv.huawei.api.data.entity.Paginator
import ru.telvolin.mtstv.huawei.api.data.entity.search.SearchSuggestionsItem
import ru.telvolin.mtstv.huawei.api.data.entity.tv.NowAtTvModel
import ru.telvolin.mtstv.huawei.api.data.entity.tv.TvReplayModel
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem

interface HuaweiSearchUseCase {

    /**
     * Keyword suggestions for the query typed so far.
     */
    suspend fun getSuggestionKeywords(query: String): Result<List<SearchSuggestionsItem>>

    /** Next page of cast search results after [previous]. */
    suspend fun searchCastNextItems(query: String, previous: Paginator<VodItem>): Result<Paginator<VodItem>>

    /**
     * Each per-type search takes the same query and its own offset into that type's results, so a
     * caller pages each list separately.
     */
    suspend fun searchCatchUps(query: String, offset: Int): Result<List<TvReplayModel>>

    suspend fun searchChannels(query: String, offset: Int): Result<List<FavoriteTvModel>>

    suspend fun searchPrograms(query: String, offset: Int): Result<List<NowAtTvModel>>

    suspend fun searchVodsAndSeries(query: String, offset: Int): Result<List<VodItem>>

    /** What one platform search over all content types found, by type. */
    data class SearchResultAll(
        val vod: List<VodItem>,
        val channels: List<FavoriteTvModel>,
        val catchUp: List<TvReplayModel>,
        val program: List<NowAtTvModel>,
    )
}
