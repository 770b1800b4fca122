/*
 * Connects a description store, taken from a Koin scope, to a view and to outside listeners.
 * onViewCreated sets up four routes for the life of the view: incoming data becomes load intents,
 * store states become view models, view events become intents, and labels go to the given handler
 * and then to ShowFullDescriptionEmitter. That emitter pushes into showFullDescriptionFlow. The
 * store is disposed when the lifecycle passed to the constructor is destroyed, not when the view
 * lifecycle ends.
 */
package ru.telvolin.feature_content_screen_impl.features.description

import com.arkivanov.essenty.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext

internal class DescriptionController(
    lifecycle: Lifecycle,
    val data: Flow<DescriptionData>,
    val coroutineContext: CoroutineContext,
    koinScope: Scope
) {

    /**
     * The store is resolved from koinScope on first use, so constructing the controller does not
     * create it.
     */
    private val store: DescriptionStoreInstance by lazy {
        koinScope.get()
    }

    /**
     * This flow is internal and mutable so ShowFullDescriptionEmitter can emit into it. With no
     * replay and no buffer, an emission with no subscribers is lost, and with subscribers emit
     * waits until each one has received it.
     */
    internal val _showFullDescriptionFlow = MutableSharedFlow<Unit>()
    val showFullDescriptionFlow = _showFullDescriptionFlow.asSharedFlow()

    /** Binds the description store to [view] for the view's lifetime; [labelHandler] opens a person's card. */
    fun onViewCreated(
        view: DescriptionViewImpl,
        viewLifecycle: Lifecycle,
        labelHandler: suspend (DescriptionStore.Label) -> Unit,
    ) {
        val mapper = DescriptionStateMapper(view.binding.rootView.context)
        val fullDescriptionEmitter = ShowFullDescriptionEmitter(this)
        // CREATE_DESTROY starts every binding below when the view is created and stops it when the
        // view is destroyed. Collection runs in coroutineContext.
        bind(viewLifecycle, BinderLifecycleMode.CREATE_DESTROY, coroutineContext) {
            data.map { DescriptionStore.Intent.HandleDescriptionLoaded(it) } bindTo store
            DescriptionModelFlow(store.states, mapper) bindTo view
            view.events.map(descriptionEventToIntent) bindTo store
            // Each label is handled in turn, first by labelHandler and then by the emitter, so a
            // slow handler delays the full-description signal.
            store.labels bindTo {
                labelHandler(it)
                fullDescriptionEmitter(it)
            }
        }
    }

    init {
        lifecycle.subscribe(object : Lifecycle.Callbacks {
            override fun onCreate() {}
            override fun onStart() {}
            override fun onResume() {}
            override fun onPause() {}
            override fun onStop() {}
            override fun onDestroy() {
                // The store is disposed only here. When the view is destroyed, the bindings stop,
                // but the store stays alive until this lifecycle ends.
                store.dispose()
            }
        })
    }
}

/** The view's events as the store's intents. */
internal val descriptionEventToIntent: (DescriptionView.Event) -> DescriptionStore.Intent = { event ->
    when (event) {
        DescriptionView.Event.OnDescriptionClicked -> DescriptionStore.Intent.HandleDescClicked
        DescriptionView.Event.OnPersonsListShown -> DescriptionStore.Intent.HandlePersonsListShown
        is DescriptionView.Event.OnPersonClicked -> DescriptionStore.Intent.HandlePersonClicked(event.person)
        is DescriptionView.Event.OnPersonShown -> DescriptionStore.Intent.HandlePersonShown(event.person)
    }
}
