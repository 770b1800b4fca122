package ru.telvolin.feature_counter_offer.features

import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.doOnDestroy
import kotlin.coroutines.CoroutineContext

/** Owns the counter-offer store for the screen's lifetime and disposes it with the screen. */
internal class CounterOfferController(
    val store: CounterOfferStore,
    lifecycle: Lifecycle,
    mainDispatcher: CoroutineContext,
) {
    val coroutineContext: CoroutineContext = mainDispatcher

    init {
        lifecycle.doOnDestroy { store.dispose() }
    }
}
