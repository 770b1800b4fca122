/*
 * Converts each player store state into exactly one player view state and emits it to a downstream
 * collector, in the same order. Track lists, movie-story setting items, the loading flag and the
 * chapter buttons (skip splash, watch credits, next series) are derived here. Core, top menu,
 * smoking and autoplay parts are passed through unchanged. The mapper is used only for its
 * languagesUseCase when naming audio tracks. Mapping and emission run on the upstream emitter's
 * coroutine, so a slow downstream also slows the source.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.controller

import atv.version.mts.R
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_smart_player_impl.domain.moviestory.MovieStoryType
import ru.telvolin.feature_smart_player_impl.feature.main.store.ChaptersControlBtn
import ru.telvolin.feature_smart_player_impl.feature.main.store.CurrentChapter
import ru.telvolin.feature_smart_player_impl.feature.main.store.NextVodDetailsShowedState
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerState
import ru.telvolin.feature_smart_player_impl.feature.main.ui.VodCreditsControlView
import ru.telvolin.feature_smart_player_impl.feature.main.view.ChaptersControlBtnViewState
import ru.telvolin.feature_smart_player_impl.feature.main.view.ChaptersControlViewState
import ru.telvolin.feature_smart_player_impl.feature.main.view.MediaTrackViewState
import ru.telvolin.feature_smart_player_impl.feature.main.view.MovieStoriesRootSettingViewState
import ru.telvolin.feature_smart_player_impl.feature.main.view.MovieStoriesSettingViewState
import ru.telvolin.feature_smart_player_impl.feature.main.view.NextSeriesButtonState
import ru.telvolin.feature_smart_player_impl.feature.main.view.PlayerViewState
import ru.telvolin.feature_smart_player_impl.feature.main.view.mapper.PlayerStateToViewStateMapper

/**
 * Holds no per-emission state; each call to emit builds its result from the incoming value alone.
 */
internal class PlayerViewStateFlowCollector(
    private val downstream: FlowCollector<PlayerViewState>,
    private val mapper: PlayerStateToViewStateMapper,
) : FlowCollector<PlayerState> {

    @Suppress("CyclomaticComplexMethod")
    override suspend fun emit(value: PlayerState) {
        val coreState = value.coreState
        val topMenuState = value.topMenuState

        // Each subtitle track keeps its position in the list. An empty translatedName falls back
        // to langCode, so translatedName "" with langCode "en" gives the title "en". Unsupported
        // tracks are still listed, but with enabled set to false.
        val subtitleViewStates = value.subtitlesTracks.map { (track, state, options) ->
            MediaTrackViewState(
                title = track.translatedName.takeIf(String::isNotEmpty) ?: track.langCode,
                subtitle = options.subtitle,
                focused = state.focused,
                enabled = track.isSupported,
                selected = state.selected
            )
        }

        // Unlike subtitles, the audio title goes through the languages use case, which also
        // receives the track's Dolby Digital flag. The shown title can therefore differ from
        // translatedName.
        val audioViewStates = value.audioTracks.map { (track, state, options) ->
            MediaTrackViewState(
                // Если читаемого названия нет, используется код языка (langCode).
                title = mapper.languagesUseCase.getHumanReadableName(track.translatedName, track.isDolbyDigital())
                    .takeIf(String::isNotEmpty) ?: track.langCode,
                subtitle = options.subtitle,
                focused = state.focused,
                enabled = track.isSupported,
                selected = state.selected
            )
        }

        // This is null when movieStorySettings is null, which leaves the root setting out of the
        // view state. Otherwise the subtitle resource follows the currently chosen story type.
        val rootSetting = value.movieStorySettings?.let { state ->
            MovieStoriesRootSettingViewState(
                R.string.vod_settings_root_title,
                when (state.type) {
                    // The when expression has no else branch, so it covers every MovieStoryType.
                    // Adding a value to that type stops this from compiling until the new value is
                    // handled here.
                    MovieStoryType.FILM -> R.string.vod_settings_root_subtitle_movie
                    MovieStoryType.SERIES -> R.string.vod_settings_root_subtitle_serial
                },
                state.rootItemFocused,
                bulbVisible = state.needToShowBulb
            )
        }

        // The list always has two items in a fixed order, film then series. The first flag marks
        // the item whose type equals focusedType, and the second marks the chosen type. For
        // example, type SERIES with focusedType FILM makes the film item focused but not chosen,
        // and the series item chosen but not focused. Without settings, the list is empty.
        val moviesStoriesSettings = value.movieStorySettings?.let { settings ->
            listOf(
                MovieStoriesSettingViewState(
                    R.string.vod_settings_cine_stories_title_movie,
                    R.string.vod_settings_cine_stories_subtitle_movie,
                    settings.focusedType == MovieStoryType.FILM,
                    settings.type == MovieStoryType.FILM
                ),
                MovieStoriesSettingViewState(
                    R.string.vod_settings_cine_stories_title_serial,
                    R.string.vod_settings_cine_stories_subtitle_serial,
                    settings.focusedType == MovieStoryType.SERIES,
                    settings.type == MovieStoryType.SERIES
                )
            )
        } ?: emptyList()

        // The loading indicator shows while loading or buffering, except while the next-VOD
        // details are in the Showed state. For example, buffering true with details Showed gives
        // false.
        val showLoading = (value.isLoading || value.isBuffering)
                && (value.autoPlayState.vodDetailsShowedState is NextVodDetailsShowedState.Showed).not()

        // The details state is passed through unchanged as the view state's autoPlayState.
        val vodDetailsState = value.autoPlayState.vodDetailsShowedState
        // The autoplay switch delay becomes the state of the next-episode-after-credits button.
        val nextEpisodeBtnState = value.autoPlayState.switchDelay

        // A chapter button is focused only when the chapters control itself is focused and that
        // button is currentFocusedBtn. In the head chapter, only skip splash can show, and
        // forceHideSkipCreditsBtn hides it. In the tail chapter, watch credits always shows, next
        // series follows isPlayNextVisible, and a null playlistType defaults to SERIES.
        val chaptersViewState = value.chaptersControlState.let { chaptersState ->
            when (val currentChapter = chaptersState.currentChapter) {
                // With no current chapter, every field keeps the ChaptersControlViewState
                // defaults.
                CurrentChapter.Absent -> ChaptersControlViewState()
                is CurrentChapter.Head -> ChaptersControlViewState(
                    skipSplashBtnState = ChaptersControlBtnViewState(
                        isVisible = chaptersState.forceHideSkipCreditsBtn.not(),
                        focused = chaptersState.focused.and(
                            chaptersState.currentFocusedBtn == ChaptersControlBtn.SKIP_SPLASH
                        ),
                    ),
                    watchCreditsButtonState = ChaptersControlBtnViewState(),
                )

                is CurrentChapter.Tail -> ChaptersControlViewState(
                    skipSplashBtnState = ChaptersControlBtnViewState(),
                    watchCreditsButtonState = ChaptersControlBtnViewState(
                        isVisible = true,
                        focused = chaptersState.focused.and(
                            chaptersState.currentFocusedBtn == ChaptersControlBtn.WATCH_CREDITS
                        ),
                    ),
                    nextSeriesButtonState = NextSeriesButtonState(
                        isVisible = chaptersState.isPlayNextVisible,
                        focused = chaptersState.focused.and(
                            chaptersState.currentFocusedBtn == ChaptersControlBtn.NEXT_SERIES
                        ),
                        playlistType = chaptersState.playlistType
                            ?: VodCreditsControlView.PlaylistType.SERIES,
                        nextBtnTimeout = chaptersState.nextBtnTimeout
                    )
                )
            }
        }

        // movieStoriesTooltipVisible is read from the top menu state, and storyType is null
        // whenever there are no movie-story settings.
        val playerViewState = PlayerViewState(
            coreState = coreState,
            topMenuState = topMenuState,
            subtitlesTracks = subtitleViewStates,
            audioTracks = audioViewStates,
            storiesRootSetting = rootSetting,
            moviesStoriesSettings = moviesStoriesSettings,
            showLoading = showLoading,
            autoPlayState = vodDetailsState,
            nextEpisodeAfterWatchingCreditsButtonState = nextEpisodeBtnState,
            chaptersControlViewState = chaptersViewState,
            smokingViewState = value.smokingViewState,
            movieStoriesTooltipVisible = topMenuState.movieStoriesTooltipVisible,
            storyType = value.movieStorySettings?.type
        )

        // Suspends until the downstream finishes with this view state, so the next player state is
        // not mapped before then.
        downstream.emit(playerViewState)
    }
}
