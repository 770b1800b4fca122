/*
 * Declares the view contract for series details: the view renders a Model and emits
 * SeriesDetailsStore.UiEvent.
 */
package ru.telvolin.feature_content_screen_impl.features.series

import com.arkivanov.mvikotlin.core.view.MviView

internal interface SeriesDetailsView : MviView<SeriesDetailsView.Model, SeriesDetailsStore.UiEvent> {

    /**
     * Holds the full screen state: season column entries, the selected season, episode items,
     * paging visibility with its interval labels and index, and the error flag.
     */
    data class Model(
        val seasons: List<ContentsUiData>,
        val selectedSeason: Int,
        val episodes: List<SeriesDetailsStore.ItemData>,
        val pagingVisible: Boolean,
        val pagingIntervals: List<String>,
        val pagingIndex: Int,
        val seriesError: Boolean,
    ) {

        /**
         * Season entry carrying its number, its episode count and whether it is marked new.
         */
        data class SeasonUi(val seasonNumber: Int, val episodeCount: Int, val isNewSeason: Boolean) :
            ContentsUiData

        /** One entry of the season column: a season, or the trailers or kinostories list. */
        sealed interface ContentsUiData

        object TrailersUi : ContentsUiData

        object KinostoriesUi : ContentsUiData
    }
}
