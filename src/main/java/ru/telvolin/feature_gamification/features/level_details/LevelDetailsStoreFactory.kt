/*
 * Creates level details stores, taking the dispatchers on each call rather than holding them, and
 * hands itself to each new store.
 */
package ru.telvolin.feature_gamification.features.level_details

import com.arkivanov.mvikotlin.core.store.StoreFactory
import kotlin.coroutines.CoroutineContext

class LevelDetailsStoreFactory(
    val storeFactory: StoreFactory,
) {
    fun create(mainDispatcher: CoroutineContext, backgroundDispatcher: CoroutineContext): LevelDetailsStore =
        LevelDetailsStoreImpl(this, mainDispatcher, backgroundDispatcher)
}
