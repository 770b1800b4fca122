package ru.telvolin.feature_smart_player_impl.feature.main.view

import ru.telvolin.feature_smart_player_impl.domain.moviestory.MovieStoryType
import ru.telvolin.feature_smart_player_impl.feature.main.store.NextVodDetailsShowedState
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerCoreState
import ru.telvolin.feature_smart_player_impl.feature.main.store.SmokingViewState
import ru.telvolin.feature_smart_player_impl.feature.main.store.TopMenuState

/** What PlayerView renders, built from PlayerState by PlayerViewStateFlowCollector. */
internal data class PlayerViewState(
    val coreState: PlayerCoreState,
    val topMenuState: TopMenuState,
    val subtitlesTracks: List<MediaTrackViewState>,
    val audioTracks: List<MediaTrackViewState>,
    val storiesRootSetting: MovieStoriesRootSettingViewState?,
    val moviesStoriesSettings: List<MovieStoriesSettingViewState>,
    val showLoading: Boolean,
    val autoPlayState: NextVodDetailsShowedState,
    val nextEpisodeAfterWatchingCreditsButtonState: Int?,
    val chaptersControlViewState: ChaptersControlViewState,
    val smokingViewState: SmokingViewState?,
    val movieStoriesTooltipVisible: Boolean,
    val storyType: MovieStoryType?,
) {
    /** The names the renderers read. */
    val movieStoriesRootSetting: MovieStoriesRootSettingViewState? get() = storiesRootSetting
    val movieStoriesSettingItems: List<MovieStoriesSettingViewState> get() = moviesStoriesSettings
    val nextVodDetailsState: NextVodDetailsShowedState get() = autoPlayState
}
