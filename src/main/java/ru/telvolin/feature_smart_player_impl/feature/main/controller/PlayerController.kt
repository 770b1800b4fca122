/*
 * Wires the player's stores (player, timeline, similar titles, title block, actor frames and the
 * actor-frames metric sender) to each other and to the screen's views. Store-to-store bindings are
 * made once in init for the given lifecycle. onViewCreated adds view bindings under three
 * lifecycles: the fragment view, the main controller with start and stop, and the activity with
 * resume and pause. Labels and events pass through mapping functions, and null results are dropped
 * by mapNotNull. On destroy, the destroy callbacks run before every store is disposed.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.controller

import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.analytics.CardAnalyticsConfig
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import androidx.lifecycle.LifecycleOwner
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.asEssentyLifecycle
import com.arkivanov.essenty.lifecycle.doOnDestroy
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.core.view.MviView
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import ru.telvolin.feature_smart_player_impl.di.PlayerMainModule
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.mapper.actorFramesEventToIntent
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.mapper.actorFramesLabelToPlayerIntent
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.mapper.actorFramesLabelToPlayerLabel
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.mapper.actorFramesLabelToMetricIntent
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.mapper.actorFramesStateToMetricIntent
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.mapper.playerStateToActorMetricIntent
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.mapper.playerEventToActorFramesIntent
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.mapper.playerLabelToActorFramesIntent
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.view.ActorFramesView
import ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store.SimilarVodsStore
import ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.view.SimilarVodsView
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerCommand
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerCoreState
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerStore
import ru.telvolin.feature_smart_player_impl.feature.main.view.PlayerView
import ru.telvolin.feature_smart_player_impl.feature.main.view.mapper.PlayerStateToViewStateMapper
import ru.telvolin.feature_smart_player_impl.feature.play_button.view.PlayButtonView
import ru.telvolin.feature_smart_player_impl.feature.play_button.view.mapper.PlayButtonViewStateMapper
import ru.telvolin.feature_smart_player_impl.feature.timeline.store.TimelineIntent
import ru.telvolin.feature_smart_player_impl.feature.timeline.store.TimelineLabel
import ru.telvolin.feature_smart_player_impl.feature.timeline.view.TimelineView
import ru.telvolin.feature_smart_player_impl.feature.timeline.view.mapper.timelineEventToIntent
import ru.telvolin.feature_smart_player_impl.feature.timeline.view.mapper.timelineViewState
import ru.telvolin.feature_smart_player_impl.feature.title_block.store.TitleBlockStore

/**
 * Binds the player's stores to each other for the controller's lifetime, and to the views of each
 * created fragment view for that view's lifetime.
 */
internal class PlayerController(
    lifecycle: Lifecycle,
    private val module: PlayerMainModule,
) {

    /**
     * Each store is read from its module on every access instead of being held here.
     */
    val playerStore: PlayerStore get() = module.playerStoreModule.playerStore
    private val timelineStore get() = module.timelineModule.timelineStore
    private val similarVodsStore get() = module.similarVodsModule.similarVodsStore
    private val titleBlockStore get() = module.titleBlockModule.titleBlockStore
    private val actorFramesStore get() = module.actorFramesModule.actorFramesStore
    private val actorFramesMetricSenderStore get() = module.actorFramesModule.actorFramesMetricSenderStore

    init {
        // CREATE_DESTROY keeps these bindings active from create to destroy; Main.immediate
        // delivers on the main thread without re-posting when already there.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY, Dispatchers.Main.immediate) {
            // Timeline states reach the player store through this wrapper flow.
            TimelineProgressIntentFlow(timelineStore.states) bindTo playerStore
            // Only the PlayPlayer label reaches the player, as SetPlay.
            timelineStore.labels.mapNotNull(::timelineLabelToPlayerIntent) bindTo playerStore
            // Chapter-end and left/right labels become timeline seeks.
            playerStore.labels.mapNotNull(::playerLabelToTimelineIntent) bindTo timelineStore
            // An uninitialized core maps to null and is filtered out, so the title block keeps its
            // last content.
            MappedPlayerCoreStateFlow(PlayerCoreStateFlow(playerStore.states), ::coreStateToTitle)
                .filterNotNull() bindTo titleBlockStore
            // Opening a similar title is left to the player store.
            similarVodsStore.labels.mapNotNull(::similarVodsLabelToPlayerIntent) bindTo playerStore
            // Actor frames and the player exchange labels in both directions through the mapping
            // functions here and on the next line.
            actorFramesStore.labels.mapNotNull(actorFramesLabelToPlayerIntent) bindTo playerStore
            playerStore.labels.mapNotNull(playerLabelToActorFramesIntent) bindTo actorFramesStore
            // The metric sender takes input from three sources: every actor-frames state, selected
            // actor-frames labels and every player state.
            actorFramesStore.states.map(actorFramesStateToMetricIntent) bindTo actorFramesMetricSenderStore
            actorFramesStore.labels.mapNotNull(actorFramesLabelToMetricIntent) bindTo actorFramesMetricSenderStore
            playerStore.states.map(playerStateToActorMetricIntent) bindTo actorFramesMetricSenderStore
        }
        // The metric sender is initialized once, after its input bindings are declared.
        actorFramesMetricSenderStore.init()
        // The destroy intents go in before the stores are disposed.
        lifecycle.doOnDestroy {
            PlayerDestroyCallbacks(this).onDestroy()
            // Every store this controller binds is disposed here; the bindings themselves stop
            // with the lifecycle's destroy.
            playerStore.dispose()
            timelineStore.dispose()
            similarVodsStore.dispose()
            titleBlockStore.dispose()
            actorFramesStore.dispose()
            actorFramesMetricSenderStore.dispose()
        }
    }

    /**
     * States and labels reach the views while the fragment view exists; the timeline and title
     * block render only while the main controls are shown, and intents from the views stop when
     * the activity pauses.
     */
    fun onViewCreated(
        playerView: PlayerView,
        timelineView: TimelineView,
        playButtonView: PlayButtonView,
        actorFramesView: ActorFramesView,
        similarVodsView: SimilarVodsView,
        titleBlockView: MviView<TitleBlockStore.State, Nothing>,
        viewLifecycle: Lifecycle,
        mainControllerLifecycle: LifecycleOwner,
        activityLifecycle: Lifecycle,
    ) {
        // A new mapper is made for each created view, using the module's language use case.
        val stateMapper = PlayerStateToViewStateMapper(module.deps.huaweiLanguagesUseCase)
        bind(viewLifecycle, BinderLifecycleMode.CREATE_DESTROY, Dispatchers.Main.immediate) {
            PlayerViewStateFlow(playerStore.states, stateMapper) bindTo playerView
            // A new label handler is built for each player label.
            playerStore.labels bindTo { PlayerControllerLabelHandler(playerView, 0)(it) }
            // Some actor-frames labels become player view labels and are passed straight to the
            // player view.
            actorFramesStore.labels.mapNotNull(actorFramesLabelToPlayerLabel) bindTo { playerView(it) }
            timelineStore.labels bindTo { PlayerControllerLabelHandler(playerView, 3)(it) }
            actorFramesStore.labels bindTo { PlayerControllerLabelHandler(actorFramesView, 1)(it) }
            similarVodsStore.labels bindTo { PlayerControllerLabelHandler(similarVodsView, 2)(it) }
            // The actor-frames and similar-titles views render every state of their own store.
            actorFramesStore.states bindTo actorFramesView
            similarVodsStore.states bindTo similarVodsView
            // combine emits only once both stores have emitted, then again on every change of
            // either one.
            combine(playerStore.states, timelineStore.states, PlayerButtonViewStateMapping(PlayButtonViewStateMapper)::invoke) bindTo playButtonView
        }
        // START_STOP limits timeline and title-block rendering to the time the main controller is
        // started.
        bind(mainControllerLifecycle.lifecycle.asEssentyLifecycle(), BinderLifecycleMode.START_STOP, Dispatchers.Main.immediate) {
            timelineStore.states.map(timelineViewState) bindTo timelineView
            titleBlockStore.states bindTo titleBlockView
        }
        // RESUME_PAUSE stops every view event from reaching the stores while the activity is
        // paused.
        bind(activityLifecycle, BinderLifecycleMode.RESUME_PAUSE, Dispatchers.Main.immediate) {
            // A single player-view event can feed three stores; SeekKeyReleased maps to null for
            // the player and to PerformSeek for the timeline.
            playerView.events.mapNotNull(::playerEventToIntent) bindTo playerStore
            playerView.events.mapNotNull(playerEventToActorFramesIntent) bindTo actorFramesStore
            playerView.events.mapNotNull { if (it == PlayerView.Event.SeekKeyReleased) TimelineIntent.PerformSeek else null } bindTo timelineStore
            timelineView.events.map(timelineEventToIntent) bindTo timelineStore
            // Actor-frames events are mapped to intents, while similar-titles events already are
            // intents.
            actorFramesView.events.map(actorFramesEventToIntent) bindTo actorFramesStore
            similarVodsView.events bindTo similarVodsStore
        }
    }

    /** Events with no store counterpart (ad cue points, seek/stop reports) give null. */
    private fun playerEventToIntent(event: PlayerView.Event): PlayerIntent? = when (event) {
        PlayerView.Event.PrerollEnded -> PlayerIntent.HandlePrerollEnded
        PlayerView.Event.ContentEnded -> PlayerIntent.HandleMediaFinished
        PlayerView.Event.SplashShowed -> PlayerIntent.IviSplashEvent.Shown
        PlayerView.Event.SplashHidden -> PlayerIntent.IviSplashEvent.Hidden
        // A manual next press always sends isAuto = false, while OnNextVodButtonClicked passes its
        // own flag through.
        PlayerView.Event.PlayNextVod -> PlayerIntent.HandleNextVod(isAuto = false)
        is PlayerView.Event.PlayerButtonShown -> PlayerIntent.AnalyticsIntent.ButtonShow(event.button)
        is PlayerView.Event.CardShown -> with(event.info) {
            // The card's fields fill the config, with the fourth argument fixed at 0 and the
            // content type fixed at MOVIE for every card.
            PlayerIntent.AnalyticsIntent.CardShow(
                CardAnalyticsConfig(cardId, cardGlobalId, cardName, 0, cardType, PlaybackContentType.MOVIE, shelfId, shelfName)
            )
        }
        PlayerView.Event.RetryAfterPinEntered -> PlayerIntent.RetryPlayVod
        PlayerView.Event.SmokingShown -> PlayerIntent.HandleSmokingShow
        is PlayerView.Event.OnNextVodButtonClicked -> PlayerIntent.HandleNextVod(event.isAuto)
        is PlayerView.Event.BtnClickAnalytics -> PlayerIntent.AnalyticsIntent.ButtonClick(event.button, event.isAutoPlay)
        // Ad start, skip and end each have their own player intent.
        PlayerView.Event.AvodStarted -> PlayerIntent.HandleAdStarted
        PlayerView.Event.AvodSkipped -> PlayerIntent.HandleAdSkip
        PlayerView.Event.AvodEnded -> PlayerIntent.HandleAdEnded
        is PlayerView.Event.AvodErrorEvent -> PlayerIntent.AnalyticsIntent.PlayerError(event.error)
        is PlayerView.Event.OnPlayerError -> PlayerIntent.AnalyticsIntent.PlayerError(event.exception)
        is PlayerView.Event.OnPlayerBuffering -> PlayerCommand.PlayerBufferingStateChanged(event.isBuffering)
        is PlayerView.Event.OnPlayerPauseAtPosition -> PlayerIntent.CreateBookmark
        is PlayerView.Event.SubtitlesAvailable -> PlayerIntent.SetAvailableSubtitles(event.tracks)
        is PlayerView.Event.AudioTracksAvailable -> PlayerIntent.SetAvailableAudioTracks(event.tracks)
        is PlayerView.Event.SubtitleSelected -> PlayerIntent.SetSelectedSubtitle(event.track)
        is PlayerView.Event.AudioTrackSelected -> PlayerIntent.SetSelectedAudioTrack(event.track)
        // Direction events become the player store's move intents, which it may publish as
        // MoveLeft and MoveRight labels for the timeline.
        PlayerView.Event.MoveLeft -> PlayerIntent.HandleMoveLeft
        PlayerView.Event.MoveRight -> PlayerIntent.HandleMoveRight
        PlayerView.Event.MoveUp -> PlayerIntent.HandleMoveUp
        PlayerView.Event.MoveDown -> PlayerIntent.HandleMoveDown
        PlayerView.Event.ClickOnControls -> PlayerIntent.HandleClickOnControls
        PlayerView.Event.TogglePlay -> PlayerIntent.ChangePlayState.TogglePlay
        // the settings panel: focus moves between its tracks, the first one is focused on open
        PlayerView.Event.UpEvent -> PlayerIntent.ManageSettingsFocusIntent.SetFirstFocusPrevious
        PlayerView.Event.DownEvent -> PlayerIntent.ManageSettingsFocusIntent.SetFirstFocusNext
        // Enter and centre both count as OK.
        PlayerView.Event.EnterEvent,
        PlayerView.Event.CenterEvent -> PlayerIntent.HandleOk
        PlayerView.Event.PreNextButton -> PlayerIntent.ManageSettingsFocusIntent.SetFirstFocus
        is PlayerView.Event.NextSeriesClicked -> PlayerIntent.HandleClickOnNextSeriesBtn(event.isAuto)
        PlayerView.Event.MovieStorySettingsUp -> PlayerIntent.ManageMovieStorySettingsFocusIntent.FocusNextItemUp
        PlayerView.Event.MovieStorySettingsDown -> PlayerIntent.ManageMovieStorySettingsFocusIntent.FocusNextItemDown
        // In the movie-story settings, Enter and centre both switch the mode explicitly.
        PlayerView.Event.MovieStorySettingsEnter,
        PlayerView.Event.MovieStorySettingsDpadCenter -> PlayerIntent.SwitchMovieStoryMode.Explicit
        PlayerView.Event.MovieStorySettingsResumed -> PlayerIntent.MovieStoriesTooltip.SetInSettingHideToolTip
        is PlayerView.Event.AdGroupsUpdated,
        PlayerView.Event.OnPlayerPlay,
        PlayerView.Event.OnPlayerPause,
        PlayerView.Event.OnPlayerStop,
        PlayerView.Event.OnPlayerSeek,
        PlayerView.Event.SeekComplete,
        PlayerView.Event.OnViewResumed,
        PlayerView.Event.OnViewPaused,
        PlayerView.Event.NextButton,
        PlayerView.Event.SeekKeyReleased,
        PlayerView.Event.MovieStorySettingsHidden -> null
    }

    /**
     * Every other timeline label is ignored by the player.
     */
    private fun timelineLabelToPlayerIntent(label: TimelineLabel): PlayerIntent? = when (label) {
        TimelineLabel.PlayPlayer -> PlayerIntent.ChangePlayState.SetPlay
        else -> null
    }

    /** Left/right on the timeline row seek; the store publishes them only when no menu has focus. */
    private fun playerLabelToTimelineIntent(label: PlayerLabel): TimelineIntent? = when (label) {
        is PlayerLabel.PerformSeekToEndOfChapter -> TimelineIntent.PerformSeekTo(label.newPosition)
        // Each left or right label is one seek step.
        PlayerLabel.MoveLeft -> TimelineIntent.SeekBackward
        PlayerLabel.MoveRight -> TimelineIntent.SeekForward
        else -> null
    }

    /**
     * Only OpenSimilarVod reaches the player, carrying the title id and its series flag.
     */
    private fun similarVodsLabelToPlayerIntent(label: SimilarVodsStore.Label): PlayerIntent? = when (label) {
        is SimilarVodsStore.Label.OpenSimilarVod -> PlayerIntent.OpenSimilarVod(label.vodId, label.isSeries)
        else -> null
    }

    /** The title block shows what the core plays; nothing while it is not initialized. */
    private fun coreStateToTitle(state: PlayerCoreState): TitleBlockStore.Intent? = when (state) {
        is PlayerCoreState.Initialized.Ivi -> TitleBlockStore.Intent.SetContent(state.title, state.subtitle, state.ageRating)
        is PlayerCoreState.Initialized.Platform ->
            TitleBlockStore.Intent.SetContent(state.vod.title, state.vod.subtitle, state.vod.ageRating.orEmpty())
        // Null here is filtered out before it reaches the title block store.
        PlayerCoreState.Uninitialized -> null
    }
}
