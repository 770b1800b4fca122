/*
 * Holds the dispatchers, the badge use case and the store factory, and passes itself to each new
 * store; BadgesListExecutor reads the dispatchers and use case from these public properties.
 */
package ru.telvolin.feature_gamification.features.badges_list

import com.arkivanov.mvikotlin.core.store.StoreFactory
import kotlin.coroutines.CoroutineContext
import ru.telvolin.feature_gamification.domain.GetBadgesUseCase

/** Builds the badges list store on the given dispatchers. */
class BadgesListStoreFactory(
    val mainDispatcher: CoroutineContext,
    val backgroundDispatcher: CoroutineContext,
    val getBadgesUseCase: GetBadgesUseCase,
    val storeFactory: StoreFactory,
) {
    fun create(): BadgesListStore = BadgesListStoreImpl(this)
}
