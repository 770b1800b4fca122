/*
 * Implements MusicListStore by building an MVIKotlin store from the factory's parts and forwarding
 * every Store member to it unchanged. The wrapped store is created when this object is
 * constructed. Its initial state is the default State, and its bootstrapper supplies the
 * Initialize action.
 */
package ru.telvolin.feature_mts_music_impl.vitrina.features

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.rx.Disposable
import com.arkivanov.mvikotlin.core.rx.Observer

internal class MusicListStoreDelegate(factory: MusicListStoreFactory) : MusicListStore {
    private val delegate = with(factory) {
        // The reference to musicListExecutor's value is handed over as the executor factory, so
        // the value is read when the store asks for an executor, not here.
        storeFactory.create<MusicListStore.Intent, MusicListStore.Action, MusicListStore.Msg, MusicListStore.State, MusicListStore.Label>(
            name = "MUSIC_LIST_STORE_NAME",
            initialState = MusicListStore.State(),
            bootstrapper = SimpleBootstrapper(MusicListStore.Action.Initialize),
            executorFactory = musicListExecutor::value,
            reducer = musicListReducer
        )
    }

    override val state: MusicListStore.State
        get() = delegate.state

    override val isDisposed: Boolean
        get() = delegate.isDisposed

    override fun accept(intent: MusicListStore.Intent) {
        delegate.accept(intent)
    }

    override fun dispose() {
        delegate.dispose()
    }

    override fun init() {
        delegate.init()
    }

    override fun labels(observer: Observer<MusicListStore.Label>): Disposable =
        delegate.labels(observer)

    override fun states(observer: Observer<MusicListStore.State>): Disposable =
        delegate.states(observer)
}
