package ru.telvolin.feature_mts_music_impl.vitrina.features

import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.subscribe
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import ru.elsavo.common_api.DispatcherMain

internal class MusicListController(
    lifecycle: Lifecycle,
    musicListExecutor: Lazy<MusicListExecutor>,
    private val dispatcherMain: CoroutineDispatcher,
    private val intentMapper: IntentMapper,
    private val modelMapper: ModelMapper,
) {

    /**
     * The store is created at construction. The executor arrives as Lazy and is forced when the
     * store starts.
     */
    private val store = MusicListStoreFactory(DefaultStoreFactory(), musicListExecutor).create()

    init {
        // OnStart fires on every lifecycle start. The store is disposed once, on destroy.
        lifecycle.subscribe(
            onStart = { store.accept(MusicListStore.Intent.OnStart) },
            onDestroy = { store.dispose() },
        )
    }

    /**
     * Connects a new view for as long as [viewLifecycle] lives: states become view models, view
     * events become intents and labels are handled by the view.
     */
    fun onViewCreated(view: MusicListViewImpl, viewLifecycle: Lifecycle) {
        bind(viewLifecycle, BinderLifecycleMode.CREATE_DESTROY, DispatcherMain(dispatcherMain)) {
            flow { store.states.collect(MusicShelfMapCollector(this, modelMapper)) } bindTo view
            view.events.map(intentMapper::map) bindTo store
            store.labels bindTo { label -> view.handleLabel(label) }
        }
    }
}
