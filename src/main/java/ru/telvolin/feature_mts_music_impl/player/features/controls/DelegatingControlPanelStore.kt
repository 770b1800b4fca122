/*
 * Presents a ControlPanelStore that forwards every Store call to a single delegate. The delegate
 * is built by the factory's storeFactory from an empty State, the factory's executor and
 * ControlPanelReducer.
 */
package ru.telvolin.feature_mts_music_impl.player.features.controls

import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.rx.Disposable
import com.arkivanov.mvikotlin.core.rx.Observer

class DelegatingControlPanelStore(factory: ControlPanelStoreFactory) : ControlPanelStore, Store<ControlPanelStore.Intent, ControlPanelStore.State, ControlPanelStore.Label> {

    /**
     * The executor is passed as a lambda, so the delegate store decides when to create it.
     */
    private val delegate = factory.storeFactory.create(
        name = "CONTROL_PANEL_STORE_NAME",
        initialState = ControlPanelStore.State(),
        executorFactory = { factory.createExecutor() },
        reducer = ControlPanelReducer,
    )

    override val state get() = delegate.state
    override val isDisposed: Boolean get() = delegate.isDisposed

    override fun accept(intent: ControlPanelStore.Intent) = delegate.accept(intent)
    override fun init() = delegate.init()
    override fun dispose() = delegate.dispose()

    override fun labels(observer: Observer<ControlPanelStore.Label>): Disposable = delegate.labels(observer)

    override fun states(observer: Observer<ControlPanelStore.State>): Disposable = delegate.states(observer)
}
