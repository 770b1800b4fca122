/*
 * Runs a content search on the IO dispatcher and turns one search response into a SearchResult
 * with separate channel, program and VOD lists. The run method calls the repository's search API
 * and picks each shelf by its SearchType. It resolves one image base URL and maps each shelf's
 * items into domain models, building absolute image URLs from relative paths. Program start and
 * end times are parsed with one shared UTC formatter in the companion object, guarded by
 * synchronized because SimpleDateFormat is not thread-safe. The catch-up shelf contributes only
 * its title; its item list is always empty.
 */
package ru.telvolin.mtstv.mgw_search_api.domain

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.withContext
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemChannel
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemProgram
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetBaseUrlForLabelUseCase
import ru.telvolin.mtstv.huawei.api.mgw.data.MgwLinkMapper
import ru.telvolin.mtstv.huawei.api.mgw.data.ShelfItemRatingMapper
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ProgramLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemContent
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemType
import ru.telvolin.mtstv.huawei.api.utils.ImageUrlUtils.buildImageUrl
import ru.telvolin.mtstv.mgw_search_api.data.MgwSearchRepository
import ru.telvolin.mtstv.mgw_search_api.model.SearchParams
import ru.telvolin.mtstv.mgw_search_api.model.SearchResult
import ru.telvolin.mtstv.mgw_search_api.model.SearchType
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.huawei_api.domain.usecase.GetCurrentTimezoneUseCaseImpl

/**
 * Holds no mutable state of its own; the only shared mutable object is the companion formatter, so
 * concurrent run calls are coordinated only through its lock.
 */
class MgwSearchUseCaseImpl(
    private val mgwLinkMapper: MgwLinkMapper,
    private val shelfItemRatingMapper: ShelfItemRatingMapper,
    private val repository: MgwSearchRepository,
    private val getBaseUrlForLabelUseCase: GetBaseUrlForLabelUseCase,
    private val dispatcherIo: DispatcherIo
) : MgwSearchUseCase() {

    /**
     * The whole body, including the mapping, runs inside withContext(dispatcherIo), so callers may
     * invoke it from any coroutine context.
     */
    override suspend fun run(params: SearchParams): SearchResult {
        return withContext(dispatcherIo) {

            // The timezone argument is read by casting repository.getCurrentTimezoneUseCase to
            // GetCurrentTimezoneUseCaseImpl, so any other implementation makes this call throw
            // ClassCastException before the request is sent.
            val searchResultResponse = repository.mgwSearchApi.search(
                params.text,
                params.type.map { it.name },
                params.offset,
                params.limit,
                (repository.getCurrentTimezoneUseCase as GetCurrentTimezoneUseCaseImpl).local.getCurrentTimezone()
            )

            // find keeps only the first shelf of each SearchType and ignores any later duplicates;
            // a missing shelf gives a null title and an empty list for that kind.
            val channelsShelfItems = searchResultResponse.items.find { item -> item.type == SearchType.SEARCH_CHANNELS }
            val programsShelfItems = searchResultResponse.items.find { item -> item.type == SearchType.SEARCH_PROGRAMS }
            val vcShelfItems = searchResultResponse.items.find { item -> item.type == SearchType.SEARCH_VOD }
            val catchupItems = searchResultResponse.items.find { item -> item.type == SearchType.SEARCH_CATCHUPS }
            // A failed or null base URL lookup yields an empty base URL instead of aborting the
            // search, and every buildImageUrl call below shares this one value.
            val baseUrl = getBaseUrlForLabelUseCase.invoke(Unit).getOrNull().orEmpty()

            SearchResult(
                channelTitle = channelsShelfItems?.title,
                vodTitle = vcShelfItems?.title,
                programTitle = programsShelfItems?.title,
                catchUpTitle = catchupItems?.title,
                catchUpItems = emptyList(),
                vodItems = if (vcShelfItems != null) {
                    // Only SERIES and MOVIE items pass the filter, so a null item type never
                    // reaches the map and the MOVIE fallback does not apply; shelfId is the
                    // shelf's enum name, for example SEARCH_VOD.
                    vcShelfItems.items
                        .filter { item -> item.type == ShelfItemType.SERIES || item.type == ShelfItemType.MOVIE }
                        .map { item ->

                            ShelfItemContent(
                                gid = item.gid.orEmpty(),
                                type = item.type ?: ShelfItemType.MOVIE,
                                title = item.title,
                                imageUrl = buildImageUrl(
                                    imageBaseUrl = baseUrl,
                                    relativeImageUrl = item.imageUrl.orEmpty()
                                ),
                                ageRestriction = item.ageRestriction,
                                link = mgwLinkMapper.mapMgwLink(item.link),
                                shelfId = vcShelfItems.type.name,
                                shelfName = vcShelfItems.title,
                                shelfLogoUrl = "",
                                partnerLogoUrl = buildImageUrl(
                                    imageBaseUrl = baseUrl,
                                    relativeImageUrl = item.partnerLogoUrl.orEmpty()
                                ),
                                rating = shelfItemRatingMapper.mapRating(item.ratings),
                                packages = emptyList(),
                                saleModels = item.saleModels ?: emptyList(),
                                isPurchased = item.isPurchased ?: false,
                                bookmark = null,
                                isFavorite = item.isFavorite ?: false
                            )
                        }
                } else emptyList(),
                channelItems = if (channelsShelfItems != null) {
                    // Channel items take their gid from channelGid rather than gid, a missing
                    // channelNumber becomes 0 after toInt, and tvChannelId comes from the item's
                    // link rather than the item.
                    channelsShelfItems.items
                        .filter { it.type == ShelfItemType.CHANNEL }
                        .map { item ->
                            ShelfItemChannel(
                                gid = item.channelGid.orEmpty(),
                                type = item.type ?: ShelfItemType.CHANNEL,
                                title = item.title,
                                imageUrl = buildImageUrl(
                                    imageBaseUrl = baseUrl,
                                    relativeImageUrl = item.imageUrl.orEmpty()
                                ),
                                ageRestriction = item.ageRestriction,
                                link = mgwLinkMapper.mapMgwLink(item.link),
                                channelNumber = item.channelNumber?.toInt() ?: 0,
                                blackWhiteImageUrl = item.blackWhiteImageUrl,
                                sectionId = channelsShelfItems.type.name,
                                sectionTitle = channelsShelfItems.title,
                                sectionSubTitle = "",
                                tvChannelId = item.link.channelId.orEmpty(),
                                spReference = "",
                                vitrinaTvCfg = item.vitrinaTvCfg.orEmpty(),
                            )
                        }
                } else emptyList(),
                programItems = if (programsShelfItems != null) {
                    // The program shelf keeps both PROGRAM and CATCHUP items, so catch-ups found
                    // here land in programItems even though catchUpItems stays empty.
                    programsShelfItems.items
                        .filter { it.type == ShelfItemType.PROGRAM || it.type == ShelfItemType.CATCHUP }
                        .map { item ->
                            val startTime = item.startTime?.let { synchronized(format) { format.parse(it)?.time } } ?: 0L
                            // Both times become epoch milliseconds; a missing startTime becomes 0
                            // at once, while a missing endTime stays null here and becomes 0 only
                            // in ShelfItemProgram. Text that does not match the pattern makes
                            // parse throw ParseException, which leaves run without a result.
                            val endTime = item.endTime?.let { synchronized(format) { format.parse(it)?.time } }
                            // The link is mapped once and shared: the same object is both mutated
                            // below and passed as the item's link.
                            val programLink = mgwLinkMapper.mapMgwLink(item.link)
                            // Only a ProgramLink gets the parsed times written into it, in place;
                            // other link types pass through unchanged, and a ProgramLink may
                            // receive a null endTime.
                            if (programLink is ProgramLink) {
                                programLink.apply {
                                    this.endTime = endTime
                                    this.startTime = startTime
                                }
                            }
                            // The CHANNEL type fallback cannot apply after the filter.
                            // sectionSubTitle is filled from the shelf's shelfLogoUrl, and
                            // logoChannelImage is empty when the item has no channelLabelUrl.
                            ShelfItemProgram(
                                gid = item.gid.orEmpty(),
                                channelGid = item.channelGid.orEmpty(),
                                type = item.type ?: ShelfItemType.CHANNEL,
                                title = item.title,
                                imageUrl = buildImageUrl(
                                    imageBaseUrl = baseUrl,
                                    relativeImageUrl = item.imageUrl.orEmpty()
                                ),
                                ageRestriction = item.ageRestriction,
                                link = programLink,
                                sectionId = programsShelfItems.type.name,
                                sectionTitle = programsShelfItems.title,
                                sectionSubTitle = programsShelfItems.shelfLogoUrl.orEmpty(),
                                description = item.description,
                                channelTitle = item.channelName.orEmpty(),
                                logoChannelImage = item.channelLabelUrl?.let { url ->
                                    buildImageUrl(
                                        imageBaseUrl = baseUrl,
                                        relativeImageUrl = url
                                    )
                                }.orEmpty(),
                                posterUrls = item.posterUrls ?: emptyList(),
                                startTime = startTime,
                                endTime = endTime ?: 0,
                                genres = item.genres ?: emptyList(),
                                isFavorite = item.isFavorite ?: false,
                                isBlocked = item.isBlocked ?: false,
                                isRestricted = item.isRestricted ?: false,
                                isEncrypted = item.isEncrypted ?: false,
                                vitrinaTvCfg = item.vitrinaTvCfg.orEmpty()
                            )
                        }
                } else emptyList(),
            )
        }
    }


    /**
     * The formatter is shared by every instance and call, which is why each parse above is wrapped
     * in synchronized(format).
     */
    companion object {
        /**
         * 'T' and 'Z' are quoted literals, so the trailing Z is matched as text and not read as a
         * zone; setting the formatter's zone to UTC is what makes the timestamps count as UTC.
         */
        val format: SimpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).also { it.timeZone = TimeZone.getTimeZone("UTC") }
    }
}
