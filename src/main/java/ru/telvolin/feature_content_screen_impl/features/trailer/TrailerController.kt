/*
 * Connects the title's background trailer store to its view for as long as the view lives. The
 * title's trailer list, the screen's playback permission and the resource-release signal arrive as
 * flows and become store intents. Store state becomes the view model, and store labels go to the
 * view as one-off effects. View events are used twice: playback start and end of stream become
 * store intents, while start, end and stop also drive the onTrailerPlaying callback. The store is
 * disposed with the outer lifecycle, so each view bound in onViewCreated talks to the same store.
 */
package ru.telvolin.feature_content_screen_impl.features.trailer

import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.doOnDestroy
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import org.koin.core.scope.Scope
import ru.telvolin.mgw_content_api.models.TrailerData

/**
 * The background trailer of the content screen: fed with the title's trailers and with whether the
 * screen allows playback now; tells the screen when the trailer plays ([onTrailerPlaying]).
 */
internal class TrailerController(
    lifecycle: Lifecycle,
    private val data: Flow<List<TrailerData>>,
    private val playbackAllowed: Flow<Boolean>,
    private val freePlayerResources: Flow<Unit>,
    private val onTrailerPlaying: (Boolean) -> Unit,
    private val coroutineContext: CoroutineContext,
    koinScope: Scope,
) {

    /**
     * Lazy, so the store is taken from the Koin scope on first use, by the first bind or by the
     * destroy callback, not when the controller is built.
     */
    private val store: TrailerStoreImpl by lazy { koinScope.get() }

    init {
        // Tied to the outer lifecycle rather than the view's, so the store and its state outlive a
        // recreated view.
        lifecycle.doOnDestroy { store.dispose() }
    }

    fun onViewCreated(view: TrailerViewImpl, viewLifecycle: Lifecycle) {
        // With CREATE_DESTROY the bindings start when the view lifecycle is created and stop when
        // it is destroyed, all running in coroutineContext.
        bind(viewLifecycle, BinderLifecycleMode.CREATE_DESTROY, coroutineContext) {
            data.map { TrailerStore.Intent.HandleInitialDataLoaded(it) } bindTo store
            playbackAllowed.map { TrailerStore.Intent.HandlePlaybackAllowed(it) } bindTo store
            // Every emission, whatever its value, becomes HandleDetach.
            freePlayerResources.map { TrailerStore.Intent.HandleDetach } bindTo store
            store.states.map { TrailerView.Model(playerVisible = it.visible, playbackAllowed = it.isAllowed) } bindTo view
            store.labels bindTo { view.singleSideEffect(it) }
            // OnPlaybackStopped and OnResourcesFreed map to null, so mapNotNull keeps them from
            // reaching the store.
            view.events.mapNotNull { event ->
                when (event) {
                    TrailerView.Event.OnPlaybackStarted -> TrailerStore.Intent.HandlePlayerEvent
                    TrailerView.Event.OnEndOfStream -> TrailerStore.Intent.HandleEndOfStream
                    TrailerView.Event.OnPlaybackStopped, TrailerView.Event.OnResourcesFreed -> null
                }
            } bindTo store
            // A second subscription to the same events reports playback to the screen: true on
            // start, false on end of stream or stop, and nothing when resources are freed.
            view.events bindTo { event ->
                when (event) {
                    TrailerView.Event.OnPlaybackStarted -> onTrailerPlaying(true)
                    TrailerView.Event.OnEndOfStream, TrailerView.Event.OnPlaybackStopped -> onTrailerPlaying(false)
                    TrailerView.Event.OnResourcesFreed -> Unit
                }
            }
        }
    }
}
