/*
 * Builds the music player screen's MVIKotlin stores and sub-controllers for one piece of content
 * and binds their teardown to a lifecycle. The main store's states feed two derived flows: the
 * queue type for the playing queue controller and a not-radio flag for the control panel. The
 * timeline store's states are mapped into timeline view states. The timeline, track details and
 * control panel all share one playback control. Koin is used only to obtain the playback metric
 * handler.
 */
package ru.telvolin.feature_mts_music_impl.player.features.main

import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.subscribe
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.states
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import ru.telvolin.feature.music.api.MusicContent
import ru.telvolin.feature.music.domain.model.QueueType
import ru.telvolin.feature.music.domain.model.getQueueType
import ru.telvolin.feature_mts_music_impl.common.MusicItemMetricInfo
import ru.telvolin.feature_mts_music_impl.domain.IsMusicLikeEnabledUseCase
import ru.telvolin.feature_mts_music_impl.domain.MusicPlaybackControl
import ru.telvolin.feature_mts_music_impl.domain.PlaybackMetricHandler
import ru.telvolin.feature_mts_music_impl.player.features.controls.ControlPanelController
import ru.telvolin.feature_mts_music_impl.player.features.queue.PlayingQueueController
import ru.telvolin.feature_mts_music_impl.player.features.queue.PlayingQueueExecutor
import ru.telvolin.feature_mts_music_impl.player.features.timeline.TimelineView
import ru.telvolin.feature_mts_music_impl.player.features.timeline.timelineStateToViewState
import ru.telvolin.feature_mts_music_impl.player.features.queue.QueueStateMapper
import ru.telvolin.feature_mts_music_impl.player.features.timeline.TimelineStoreFactory
import ru.telvolin.feature_mts_music_impl.player.features.track_details.TrackDetailsController
import ru.elsavo.common_api.DispatcherMain

internal class MusicPlayerController(
    lifecycle: Lifecycle,
    storeFactory: StoreFactory,
    musicContent: MusicContent,
    info: MusicItemMetricInfo?,
    playingQueueExecutor: Lazy<PlayingQueueExecutor>,
    musicPlayerExecutor: Lazy<MusicPlayerExecutor>,
    dispatcherIo: CoroutineDispatcher,
    isMusicLikeEnabledUseCase: IsMusicLikeEnabledUseCase,
    queueStateMapper: QueueStateMapper,
    val dispatcherMain: CoroutineDispatcher,
    private val playbackControl: MusicPlaybackControl
) : KoinComponent {
    /**
     * Property initializers run top to bottom, so this must stay above the controllers whose flows
     * read mainStore.states. Otherwise they would see it uninitialized.
     */
    private val mainStore: MusicPlayerStoreWrapper =
        MusicPlayerStoreFactory(storeFactory, musicPlayerExecutor).create(musicContent)

    private val timelineStore = TimelineStoreFactory(
        storeFactory = storeFactory,
        playbackControl = playbackControl
    ).create()

    /** The position and duration of the playing track, as the timeline shows them. */
    val timeline: Flow<TimelineView.ViewState> = timelineStore.states.map(timelineStateToViewState)

    /**
     * Gets the queue type of each main-store state. States with no content and repeated types are
     * skipped, so the queue controller reacts only when the kind of queue changes.
     */
    val playingQueueController: PlayingQueueController = PlayingQueueController(
        storeFactory = storeFactory,
        musicContent = musicContent,
        executorFactory = playingQueueExecutor,
        dispatcher = DispatcherMain(dispatcherMain),
        queueTypeFlow = mainStore.states
            .mapNotNull { state -> state.musicContent?.getQueueType() }
            .distinctUntilChanged(),
        queueStateMapper = queueStateMapper
    )
    /**
     * Each sub-controller gets its own DispatcherMain wrapper around the same main dispatcher.
     */
    val trackDetailsController = TrackDetailsController(
        storeFactory = storeFactory,
        dispatcher = DispatcherMain(dispatcherMain),
        playbackControl = playbackControl
    )
    /**
     * The metric handler is injected from Koin, with the metric info as its parameter, only when
     * info is present. Reading value resolves it at once, and without info the control panel gets
     * null.
     */
    val controlPanelController = ControlPanelController(
        storeFactory = storeFactory,
        dispatcher = DispatcherMain(dispatcherMain),
        dispatcherIO = dispatcherIo,
        playbackControl = playbackControl,
        isMusicLikeEnabledUseCase = isMusicLikeEnabledUseCase,
        playbackMetricHandler = info?.let { metricInfo ->
            inject<PlaybackMetricHandler> { parametersOf(metricInfo) }.value
        },
        // true while the current queue is not a radio
        notRadioFlow = mainStore.states
            .mapNotNull { state -> state.musicContent?.getQueueType() !is QueueType.Radio }
            .distinctUntilChanged()
    )

    /**
     * The stores live until the lifecycle is destroyed; closing the player stops playback.
     */
    init {
        // The callback fires when the lifecycle is destroyed. Stopping playback comes last, after
        // the stores built on the playback control are disposed.
        lifecycle.subscribe(
            onDestroy = {
                mainStore.dispose()
                timelineStore.dispose()
                controlPanelController.dispose()
                playbackControl.stop()
            }
        )
    }
}
