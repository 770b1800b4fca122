/*
 * Converts the series details store state into the view model. Each contents entry becomes its UI
 * counterpart in the same order, and the remaining state fields pass through unchanged. Seasons
 * carry over their number, episode count and new-season flag, while trailers and kinostories each
 * map to a single object.
 */
package ru.telvolin.feature_content_screen_impl.features.series

internal val stateToModel: (SeriesDetailsStore.State) -> SeriesDetailsView.Model = { state ->
    val contentsDataList = state.contentsData.map {
        when (it) {
            is SeriesDetailsStore.ContentsData.Season ->
                SeriesDetailsView.Model.SeasonUi(
                    it.meta.seasonNumber,
                    it.meta.episodeCount,
                    it.meta.isNewSeason
                )

            is SeriesDetailsStore.ContentsData.Trailers -> SeriesDetailsView.Model.TrailersUi
            is SeriesDetailsStore.ContentsData.Kinostories -> SeriesDetailsView.Model.KinostoriesUi
        }
    }
    SeriesDetailsView.Model(
        contentsDataList,
        state.selectedContent,
        state.shownItems,
        state.pagingVisible,
        state.pagingList,
        state.pagingIndex,
        state.seriesError
    )
}
