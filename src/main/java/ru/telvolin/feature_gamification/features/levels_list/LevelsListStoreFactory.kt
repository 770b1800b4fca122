/*
 * Creates levels list stores, taking the dispatchers on each call rather than holding them, and
 * hands itself to each new store.
 */
package ru.telvolin.feature_gamification.features.levels_list

import com.arkivanov.mvikotlin.core.store.StoreFactory
import kotlin.coroutines.CoroutineContext

class LevelsListStoreFactory(
    val storeFactory: StoreFactory,
) {
    fun create(mainDispatcher: CoroutineContext, backgroundDispatcher: CoroutineContext): LevelsListStore =
        LevelsListStoreImpl(this, mainDispatcher, backgroundDispatcher)
}
