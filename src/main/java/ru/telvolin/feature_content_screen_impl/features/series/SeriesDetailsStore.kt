/*
 * Declares the types for a series details screen, all nested in one class, with no store logic of
 * their own. Action and Intent values are the inputs, Msg values carry loaded or changed data, and
 * Label values request playback of an episode, a kinostory or a trailer. State holds the series
 * ids, a list of content columns (seasons, trailers, kinostories), the selected column, the items
 * on show, and the paging captions and index. BookmarkIndex locates an episode by season, page and
 * position within the page.
 */
package ru.telvolin.feature_content_screen_impl.features.series

import ru.telvolin.mgw_content_api.models.Bookmark
import ru.telvolin.mgw_content_api.models.EpisodeMeta
import ru.telvolin.mgw_content_api.models.KinostoryMeta
import ru.telvolin.mgw_content_api.models.SeasonMeta
import ru.telvolin.mgw_content_api.models.TrailerData

internal class SeriesDetailsStore {

    sealed interface Action {

        object Initialize : Action
    }

    sealed interface Intent {

        data class HandleContentsFocused(val contentsNumber: Int) : Intent

        data class HandleContentsSelected(val contentsNumber: Int) : Intent

        data class HandleItemSelected(val item: ItemData) : Intent

        /**
         * Carries both series ids, an optional bookmark, the trailer list and the screen texts,
         * which together are enough to build the column list.
         */
        data class HandleInitialMetaLoaded(
            val gid: String,
            val hid: String,
            val bookmarkEpisode: Bookmark?,
            val trailers: List<TrailerData>,
            val title: String,
            val screenName: String,
        ) : Intent

        data class HandlePagingSelected(val pagingIndex: Int) : Intent

        object HandleSeriesRetryClicked : Intent
    }

    /**
     * LaunchEpisode carries the season along with the episode, while LaunchKinostory carries only
     * the season.
     */
    sealed interface Label {
        class LaunchEpisode(val episode: EpisodeMeta, val season: SeasonMeta) : Label
        class LaunchKinostory(val season: SeasonMeta) : Label
        class LaunchTrailer(val trailer: TrailerData) : Label
    }

    /** What the series view reports: a column entry chosen or focused, an item clicked, a page or retry. */
    sealed interface UiEvent {
        data class SeriesChange(val season: Int) : UiEvent
        data class SeriesFocus(val season: Int) : UiEvent
        data class EpisodeClick(val item: ItemData) : UiEvent
        data class PagingClick(val column: Int) : UiEvent
        object SeriesRetry : UiEvent
    }

    sealed interface Msg {
        /**
         * Trailers, kinostories and lastBookmark are nullable, so a series can have seasons alone
         * without either extra column or a bookmark.
         */
        class OnSeasonListLoaded(
            val gid: String,
            val hid: String,
            val seasons: List<ContentsData.Season>,
            val trailers: ContentsData.Trailers?,
            val kinostories: ContentsData.Kinostories?,
            val lastBookmark: BookmarkIndex?,
            val title: String,
            val screenName: String,
        ) : Msg

        /**
         * Identifies a single page of episodes by season number and page index.
         */
        class OnEpisodesLoaded(
            val seasonNumber: Int,
            val pagingIndex: Int,
            val episodes: List<ItemData>,
        ) : Msg

        class OnSeasonSelected(val seasonNumber: Int) : Msg

        class OnRetryAllowed(val isAllowed: Boolean) : Msg

        object OnSeriesLoadError : Msg

        /**
         * Carries the new bookmark position and its episode; oldBookmarkUpdatedData is null when
         * no earlier bookmarked episode needs replacing.
         */
        class OnBookmarkEpisodeUpdate(
            val newIndex: BookmarkIndex,
            val newEpisode: ItemData.Episode,
            val oldBookmarkUpdatedData: ItemData.Episode?,
        ) : Msg
    }

    /**
     * The kinds of entries that shownItems can hold; EstBuy carries only its text.
     */
    sealed class ItemData {
        data class Trailer(val data: TrailerData) : ItemData()
        data class Kinostory(val meta: KinostoryMeta) : ItemData()
        data class Episode(val meta: EpisodeMeta) : ItemData()
        data class EstBuy(val text: String) : ItemData()
    }

    sealed class ContentsData {
        /**
         * A season's episodes are kept as a list of pages, not as one flat list.
         */
        data class Season(val meta: SeasonMeta, val episodes: List<PagingEpisodes>) : ContentsData()
        data class Trailers(val trailers: List<ItemData.Trailer>) : ContentsData()
        data class Kinostories(val stories: List<ItemData.Kinostory>) : ContentsData()
    }

    data class PagingEpisodes(
        val offset: Int,
        val episodes: List<ItemData>,
    )

    /**
     * Example: paging 2 with episodeInPage 5 gives episodeIndex 205; indices stay distinct within
     * a season only while episodeInPage is below 100.
     */
    data class BookmarkIndex(
        val season: Int,
        val paging: Int,
        val episodeInPage: Int
    ) {
        // Index of the episode within the season, counting 100 episodes per page
        fun episodeIndex() = paging * 100 + episodeInPage
    }

    /**
     * The defaults describe an empty screen: no columns, column 0 selected, no bookmark, no error
     * and retry allowed. Paging visibility is a separate flag from pagingList.
     */
    data class State(
        val seriesGid: String = "",
        val seriesHid: String = "",
        val contentsData: List<ContentsData> = emptyList(),
        val lastBookmark: BookmarkIndex? = null,
        val selectedContent: Int = 0,
        val shownItems: List<ItemData> = emptyList(),
        val pagingVisible: Boolean = false,
        val pagingList: List<String> = emptyList(),
        val pagingIndex: Int = 0,
        val seriesError: Boolean = false,
        val retryAllowed: Boolean = true,
        val title: String = "",
        val screenName: String = "",
    )
}
