/*
 * Drives playback of one trailer: it picks a trailer from the loaded list, fetches its play URL in
 * the background, and turns permission and player events into state Msgs and player Labels. The
 * URL load runs on the IO dispatcher and dispatches its result on the main dispatcher. Playback
 * start reads the current state through a function reference, so it sees visibility and URL as
 * they are when it runs.
 */
package ru.telvolin.feature_content_screen_impl.features.trailer

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.telvolin.feature_content_screen_impl.domain.GetTrailerUrlUseCase
import ru.telvolin.feature_content_screen_impl.features.trailer.TrailerStore.Intent
import ru.telvolin.feature_content_screen_impl.features.trailer.TrailerStore.Intent.HandleDetach
import ru.telvolin.feature_content_screen_impl.features.trailer.TrailerStore.Intent.HandleEndOfStream
import ru.telvolin.feature_content_screen_impl.features.trailer.TrailerStore.Intent.HandleInitialDataLoaded
import ru.telvolin.feature_content_screen_impl.features.trailer.TrailerStore.Intent.HandlePlaybackAllowed
import ru.telvolin.feature_content_screen_impl.features.trailer.TrailerStore.Intent.HandlePlayerEvent
import ru.telvolin.feature_content_screen_impl.features.trailer.TrailerStore.Label
import ru.telvolin.feature_content_screen_impl.features.trailer.TrailerStore.Label.FreePlayerResources
import ru.telvolin.feature_content_screen_impl.features.trailer.TrailerStore.Label.LaunchPlayer
import ru.telvolin.feature_content_screen_impl.features.trailer.TrailerStore.Label.StopPlayer
import ru.telvolin.feature_content_screen_impl.features.trailer.TrailerStore.Msg
import ru.telvolin.feature_content_screen_impl.features.trailer.TrailerStore.Msg.OnInitialDataLoaded
import ru.telvolin.feature_content_screen_impl.features.trailer.TrailerStore.Msg.OnPlayUrlAcquired
import ru.telvolin.feature_content_screen_impl.features.trailer.TrailerStore.Msg.OnPlaybackAllowChanged
import ru.telvolin.feature_content_screen_impl.features.trailer.TrailerStore.Msg.OnPlayerVisibilityChanged
import ru.telvolin.feature_content_screen_impl.features.trailer.TrailerStore.State
import ru.telvolin.mgw_content_api.models.ContentMeta
import ru.telvolin.mgw_content_api.models.TrailerData
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.DispatcherMain
import timber.log.Timber

/**
 * Launched coroutines run on the main dispatcher. The SupervisorJob keeps one failing child from
 * cancelling the others, and uncaught exceptions are only logged.
 */
internal class TrailerExecutor(
    private val getTrailerUrlUseCase: GetTrailerUrlUseCase,
    private val dispatcherMain: CoroutineDispatcher,
    private val dispatcherIo: CoroutineDispatcher,
) : CoroutineExecutor<Intent, Nothing, State, Msg, Label>(
    mainContext = dispatcherMain + CoroutineExceptionHandler { _, exception ->
        Timber.e(exception)
    } + SupervisorJob()
) {

    // The pending playback start. It is cancelled and replaced on every HandlePlaybackAllowed, so
    // only the latest decision acts.
    private var playerStartJob: Job? = null
    private var urlJob: Job? = null

    override fun executeIntent(intent: Intent) {
        // This is a function reference rather than a snapshot, so startPlayback reads the state
        // when its coroutine runs, after the Msg dispatched before its launch.
        val getState: () -> State = ::state
        when (intent) {
            is HandleInitialDataLoaded -> {
                // Ivi trailers are skipped; the default trailer wins, otherwise the first one
                val data = intent.trailers.filter {
                    it.contentProvider != ContentMeta.ContentProvider.Ivi
                }.let { list -> list.firstOrNull { it.isDefault } ?: list.firstOrNull() } ?: return
                dispatch(OnInitialDataLoaded(data = data))
                urlJob = scope.launch(DispatcherIo(dispatcherIo)) { loadPlayUrl(data) }
            }

            HandleEndOfStream -> {
                dispatch(OnPlayerVisibilityChanged(visible = false))
            }

            is HandlePlaybackAllowed -> {
                playerStartJob?.cancel()
                playerStartJob = null
                if (intent.allowed) {
                    dispatch(OnPlaybackAllowChanged(allowed = true))
                    playerStartJob = scope.launch { startPlayback(getState) }
                } else {
                    dispatch(OnPlayerVisibilityChanged(visible = false))
                    dispatch(OnPlaybackAllowChanged(allowed = false))
                }
            }

            HandlePlayerEvent -> {
                dispatch(OnPlayerVisibilityChanged(visible = true))
            }

            HandleDetach -> {
                publish(FreePlayerResources)
            }
        }
    }

    // When visible and a URL is loaded, this publishes LaunchPlayer with the URL as both playUrl
    // and mediaId. When visible with no URL yet, it publishes nothing. When not visible, it
    // publishes StopPlayer. Visibility itself is set by HandlePlayerEvent, HandleEndOfStream and a
    // disallow, not here.
    private fun startPlayback(getState: () -> State) {
        if (getState().visible) {
            getState().playUrl?.let { playUrl ->
                publish(LaunchPlayer(playUrl = playUrl, mediaId = playUrl))
            }
        } else {
            publish(StopPlayer)
        }
    }

    // A failed result is dropped without any Msg, which leaves playUrl null. A success is
    // dispatched from the main dispatcher.
    private suspend fun loadPlayUrl(data: TrailerData) {
        getTrailerUrlUseCase.invoke(data)
            .getOrNull()
            ?.let { url ->
                withContext(DispatcherMain(dispatcherMain)) {
                    dispatch(OnPlayUrlAcquired(url = url))
                }
            }
    }

}
