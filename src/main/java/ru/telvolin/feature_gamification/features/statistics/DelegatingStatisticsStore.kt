/*
 * Wraps a statistics store built by MVIKotlin and forwards every StatisticsStore member to it
 * unchanged, so callers see that store's state, labels and lifecycle.
 */
package ru.telvolin.feature_gamification.features.statistics

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.rx.Disposable
import com.arkivanov.mvikotlin.core.rx.Observer
import ru.telvolin.feature_gamification.domain.StatisticsUseCase

class DelegatingStatisticsStore(
    factory: StatisticsStoreFactory,
    mapper: StatisticsStateMapper,
    suc: StatisticsUseCase
) : StatisticsStore {

    /**
     * The store starts in Loading. Once it starts, its bootstrapper sends Initialize. The executor
     * works with the factory's main and IO dispatchers and the use case, and the reducer builds
     * new states through the mapper.
     */
    private val delegate = factory.storeFactory.create(
        initialState = StatisticsStore.State.Loading,
        bootstrapper = SimpleBootstrapper<StatisticsStore.Action>(StatisticsStore.Action.Initialize),
        executorFactory = { StatisticsExecutor(factory.mainDispatcher, factory.ioDispatcher, suc) },
        reducer = StatisticsReducer(mapper)
    )

    override val state: StatisticsStore.State
        get() = delegate.state

    override fun accept(intent: StatisticsStore.Intent) {
        delegate.accept(intent)
    }

    override fun labels(observer: Observer<StatisticsStore.Label>): Disposable {
        return delegate.labels(observer)
    }

    override fun states(observer: Observer<StatisticsStore.State>): Disposable {
        return delegate.states(observer)
    }

    override val isDisposed: Boolean
        get() = delegate.isDisposed

    override fun dispose() {
        delegate.dispose()
    }

    /**
     * Forwards to the wrapped store, which starts its bootstrapper.
     */
    override fun init() {
        delegate.init()
    }

}
