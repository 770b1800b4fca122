/*
 * Builds the levels-list store by forwarding every Store call to one made by the factory's
 * storeFactory. It starts from a default State, its bootstrapper sends Action.Initialize, and each
 * executor it creates gets the main and IO contexts.
 */
package ru.telvolin.feature_gamification.features.levels_list

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import kotlin.coroutines.CoroutineContext

class LevelsListStoreImpl(
    factory: LevelsListStoreFactory,
    mainContext: CoroutineContext,
    ioContext: CoroutineContext
) : LevelsListStore, Store<LevelsListStore.Intent, LevelsListStore.State, LevelsListStore.Label> by factory.storeFactory.create(
    initialState = LevelsListStore.State(),
    bootstrapper = SimpleBootstrapper<LevelsListStore.Action>(LevelsListStore.Action.Initialize),
    executorFactory = { LevelsListExecutor(mainContext, ioContext) },
    reducer = LevelsListReducer()
)
