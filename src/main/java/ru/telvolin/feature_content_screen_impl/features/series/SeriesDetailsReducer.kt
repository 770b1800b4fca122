/*
 * Applies store messages to the series details screen State and returns an updated copy each time.
 * It records loaded seasons, kinostories and trailers, switches the selected entry, stores pages
 * of episodes as they arrive, and moves the bookmark marker from one episode to another. Seasons
 * longer than 100 episodes are split into PagingEpisodes slots. generateIntervals builds both the
 * number of slots and the page labels, so slot indices and labels match. Message indices such as
 * seasonNumber and bookmark seasons point into contentsData, where kinostories and trailers come
 * before the seasons.
 */
package ru.telvolin.feature_content_screen_impl.features.series

import com.arkivanov.mvikotlin.core.store.Reducer
import ru.telvolin.feature_content_screen_impl.features.series.SeriesDetailsStore.BookmarkIndex
import ru.telvolin.feature_content_screen_impl.features.series.SeriesDetailsStore.ContentsData
import ru.telvolin.feature_content_screen_impl.features.series.SeriesDetailsStore.ItemData
import ru.telvolin.feature_content_screen_impl.features.series.SeriesDetailsStore.Msg
import ru.telvolin.feature_content_screen_impl.features.series.SeriesDetailsStore.PagingEpisodes
import ru.telvolin.feature_content_screen_impl.features.series.SeriesDetailsStore.State

internal class SeriesDetailsReducer : Reducer<State, Msg> {
    override fun State.reduce(msg: Msg): State {
        return when (msg) {
            is Msg.OnSeasonListLoaded -> {
                val contentsData = msg.seasons

                // Paging turns on for every season if any single season has more than 100
                // episodes; a season of exactly 100 does not count.
                val hasPagedSeasons = contentsData.any { it.meta.episodeCount > 100 }

                // Seasons are split into pages of 100 episodes; only the first page is known up front
                val updatedContentsData = if (hasPagedSeasons) {
                    // For a season of 250 episodes, generateIntervals gives three labels, so there
                    // are three slots. Slot 0 keeps the first loaded page, and slots 1 and 2 are
                    // empty PagingEpisodes built with 100 and 200. A season with zero episodes
                    // ends up with no slots.
                    contentsData.map { season ->
                        val pages = generateIntervals(season.meta.episodeCount).size

                        val newEpisodes =
                            List(pages) { index -> if (index == 0) season.episodes.first() else PagingEpisodes(index * 100, listOf()) }
                        season.copy(episodes = newEpisodes)
                    }
                } else contentsData

                // Kinostories and trailers are added only when not null, and they go before the
                // seasons, so each season's index moves up by one for each of them.
                copy(
                    seriesGid = msg.gid,
                    seriesHid = msg.hid,
                    contentsData = listOfNotNull(msg.kinostories, msg.trailers) + updatedContentsData,
                    lastBookmark = msg.lastBookmark,
                    seriesError = false,
                    pagingVisible = hasPagedSeasons,
                    title = msg.title,
                    screenName = msg.screenName
                )
            }
            is Msg.OnSeasonSelected -> {
                // Shows the first page of a season, or the whole story or trailer list, and resets
                // to page 0. Page labels are rebuilt only when paging is on.
                copy(
                    selectedContent = msg.seasonNumber,
                    shownItems = when (val season = contentsData[msg.seasonNumber]) {
                        is ContentsData.Season -> season.episodes.first().episodes
                        is ContentsData.Kinostories -> season.stories
                        is ContentsData.Trailers -> season.trailers
                    },
                    pagingIndex = 0,
                    pagingList = if (!pagingVisible) emptyList() else makeIntervals(contentsData[msg.seasonNumber])
                )
            }
            is Msg.OnEpisodesLoaded -> {
                // The loaded page is saved into the season only if its size differs from the saved
                // one. A page with the same count is kept as it is, even if its episodes differ.
                copy(
                    shownItems = msg.episodes,
                    pagingIndex = msg.pagingIndex,
                    selectedContent = msg.seasonNumber,
                    contentsData = if (contentsData[msg.seasonNumber] is ContentsData.Season &&
                        (contentsData[msg.seasonNumber] as ContentsData.Season).episodes[msg.pagingIndex].episodes.size != msg.episodes.size
                    ) {
                        // The contentsData list, the season's page list and the page's episode
                        // list are each copied, so lists held by the previous State are not
                        // changed.
                        contentsData.toMutableList().apply {
                            val localSeason = this[msg.seasonNumber] as ContentsData.Season

                            val updatedSeason = localSeason.episodes.toMutableList().apply {
                                val updatedPagingEpisodes = this[msg.pagingIndex].episodes.toMutableList().apply {
                                    this.clear()
                                    this.addAll(msg.episodes)
                                }
                                this[msg.pagingIndex] = this[msg.pagingIndex].copy(episodes = updatedPagingEpisodes)
                            }

                            this[msg.seasonNumber] = localSeason.copy(episodes = updatedSeason)
                        }
                    } else contentsData,
                    pagingList = if (!pagingVisible) pagingList else makeIntervals(contentsData[msg.seasonNumber])
                )
            }
            is Msg.OnSeriesLoadError -> copy(seriesError = true)
            is Msg.OnRetryAllowed -> copy(retryAllowed = msg.isAllowed)
            is Msg.OnBookmarkEpisodeUpdate -> {
                // lastBookmark points at the episode that carries the marker now. That episode
                // gets oldBookmarkUpdatedData and the episode at newIndex gets newEpisode.
                val updatedContentsData: MutableList<ContentsData> =
                    contentsData.toMutableList()
                val oldLocalLastBookmark = lastBookmark
                val oldBookmarkData= msg.oldBookmarkUpdatedData
                // If the old and new bookmarks are on the same season and page, both episodes are
                // written into one copy of that page. Otherwise the second write would start from
                // the original page and undo the first.
                if (oldLocalLastBookmark != null && oldBookmarkData != null
                    && (oldLocalLastBookmark.season == msg.newIndex.season && oldLocalLastBookmark.paging == msg.newIndex.paging)
                ) {
                    var oldSeason = contentsData[oldLocalLastBookmark.season] as ContentsData.Season
                    val oldPagingEpisodes =
                        oldSeason.episodes[oldLocalLastBookmark.paging].episodes.toMutableList()
                    oldPagingEpisodes[oldLocalLastBookmark.episodeInPage] = oldBookmarkData
                    // If both indices point at the same episode, newEpisode wins because it is
                    // written second.
                    oldPagingEpisodes[msg.newIndex.episodeInPage] = msg.newEpisode

                    var updatedEpisodes = oldSeason.episodes.toMutableList()
                    updatedEpisodes[oldLocalLastBookmark.paging] =
                        updatedEpisodes[oldLocalLastBookmark.paging].copy(episodes = oldPagingEpisodes)

                    oldSeason = oldSeason.copy(episodes = updatedEpisodes)
                    updatedContentsData[oldLocalLastBookmark.season] = oldSeason
                } else {
                    // The old episode is restored only if there was a previous bookmark and
                    // replacement data for it; the new episode is always written.
                    if (oldBookmarkData != null && oldLocalLastBookmark != null) {
                        updateSingleEpisodeBookmark(updatedContentsData, oldLocalLastBookmark, oldBookmarkData)
                    }

                    updateSingleEpisodeBookmark(updatedContentsData, msg.newIndex, msg.newEpisode)
                }

                // Episodes are also looked up by gid in shownItems, so the list on screen shows
                // the same change as contentsData.
                var targetMsgId =
                    shownItems.indexOfFirst { it is ItemData.Episode && it.meta.gid == oldBookmarkData?.meta?.gid }
                var newSeasonUpdateIndex =
                    shownItems.indexOfFirst { it is ItemData.Episode && it.meta.gid == msg.newEpisode.meta.gid }
                // If neither episode is on screen, shownItems stays as it is.
                if (newSeasonUpdateIndex == -1 && targetMsgId == -1) {
                    copy(contentsData = updatedContentsData, lastBookmark = msg.newIndex)
                } else {
                    val updatedItems = shownItems.toMutableList()
                    if (targetMsgId != -1) oldBookmarkData?.let { updatedItems[targetMsgId] = it }
                    if (newSeasonUpdateIndex != -1) updatedItems[newSeasonUpdateIndex] = msg.newEpisode
                    copy(
                        contentsData = updatedContentsData,
                        lastBookmark = msg.newIndex,
                        shownItems = updatedItems
                    )
                }
            }
        }
    }

    /**
     * Writes one episode into the caller's mutable list in place. index.season must point at a
     * Season, otherwise the cast throws, and the page and episode indices must be in range.
     */
    private fun updateSingleEpisodeBookmark(
        contentsData: MutableList<ContentsData>,
        index: BookmarkIndex,
        episode: ItemData.Episode
    ) {
        var season = contentsData[index.season] as ContentsData.Season
        val episodes = season.episodes.toMutableList()
        val paging = episodes[index.paging].episodes.toMutableList()
        paging[index.episodeInPage] = episode
        episodes[index.paging] = episodes[index.paging].copy(episodes = paging)
        season = season.copy(episodes = episodes)
        contentsData[index.season] = season
    }

    companion object {
        /**
         * For a season, the number of labels comes from the declared episode count. For stories
         * and trailers, it comes from the size of the loaded list.
         */
        private fun makeIntervals(contentData: ContentsData): List<String> {
            val itemsCount = when (contentData) {
                is ContentsData.Season -> contentData.meta.episodeCount
                is ContentsData.Kinostories -> contentData.stories.size
                is ContentsData.Trailers -> contentData.trailers.size
            }

            return generateIntervals(itemsCount)
        }

        private fun generateIntervals(maxInterval: Int): List<String> {
            // Rounds up: 250 gives 2 + 1 = 3, 200 gives 2, and 0 gives 0, which makes the label
            // list empty.
            val roundedInterval = (maxInterval / 100).let { if (maxInterval % 100 != 0) it + 1 else it }
            // The last label ends at the real count, so 250 gives "1 – 100", "101 – 200" and "201
            // – 250".
            return (1..roundedInterval).map {
                val toValue =
                    if (it == roundedInterval) maxInterval else it * 100
                "${(it - 1) * 100 + 1} – $toValue"
            }
        }

    }
}
