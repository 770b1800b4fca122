/*
 * Wires a series details store to its inputs and outputs for the lifetime of a host lifecycle. The
 * store is resolved lazily from the Koin scope and is disposed when that lifecycle is destroyed.
 * While the lifecycle is created, loaded SeriesData becomes initial-load intents, and store labels
 * become launch data on a shared flow. A view bound through onViewCreated receives mapped states
 * and sends its UI events back as intents.
 */
package ru.telvolin.feature_content_screen_impl.features.series

import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.koin.core.scope.Scope
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.CoroutineContext

internal class SeriesDetailsController(
    lifecycle: Lifecycle,
    private val data: Flow<SeriesData>,
    private val coroutineContext: CoroutineContext,
    koinScope: Scope,
) {

    /**
     * The store is resolved once under a lock, on its first access from the bindings, the view
     * binding or destroy.
     */
    val store: SeriesDetailsStoreDelegate by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        koinScope.get()
    }

    init {
        lifecycle.subscribe(object : Lifecycle.Callbacks {
            // If nothing has read the store yet, reading it here resolves it first.
            override fun onDestroy() {
                store.dispose()
            }
        })
    }

    /**
     * The field is declared before the second init block, and init code runs in declaration order.
     * The flow has no replay and no buffer: emit suspends until the current subscribers take the
     * value, and a value emitted with no subscriber is lost, which can hold up label collection.
     */
    internal val _seriesLaunchFlow = MutableSharedFlow<SeriesLaunchData>()
    val seriesLaunchFlow = _seriesLaunchFlow.asSharedFlow()

    /** For the controller's life: each loaded series starts the store's load; its labels go out as launches. */
    init {
        val emitter = SeriesLaunchEmitter(this)
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY, coroutineContext) {
            SeriesDataIntentFlow(data) bindTo store
            LabelLaunchDataFlow(store.labels) bindTo { emitter(it) }
        }
    }

    /** Binds the store to [view] for the view's lifetime: states drawn, events sent. */
    fun onViewCreated(view: SeriesDetailsViewImpl, viewLifecycle: Lifecycle) {
        bind(viewLifecycle, BinderLifecycleMode.CREATE_DESTROY, coroutineContext) {
            StateMappedFlow(store.states, stateToModel) bindTo view
            view.events.map(seriesEventToIntent) bindTo store
        }
    }
}

/**
 * There is no else branch, so each new UiEvent type must get an intent here; SeriesRetry carries
 * no data and is matched by equality.
 */
private val seriesEventToIntent: (SeriesDetailsStore.UiEvent) -> SeriesDetailsStore.Intent = { event ->
    when (event) {
        is SeriesDetailsStore.UiEvent.SeriesChange -> SeriesDetailsStore.Intent.HandleContentsSelected(event.season)
        is SeriesDetailsStore.UiEvent.SeriesFocus -> SeriesDetailsStore.Intent.HandleContentsFocused(event.season)
        is SeriesDetailsStore.UiEvent.EpisodeClick -> SeriesDetailsStore.Intent.HandleItemSelected(event.item)
        is SeriesDetailsStore.UiEvent.PagingClick -> SeriesDetailsStore.Intent.HandlePagingSelected(event.column)
        SeriesDetailsStore.UiEvent.SeriesRetry -> SeriesDetailsStore.Intent.HandleSeriesRetryClicked
    }
}
