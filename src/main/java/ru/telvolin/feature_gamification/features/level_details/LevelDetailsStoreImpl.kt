/*
 * Builds the level-details store by forwarding every Store call to one made by the factory's
 * storeFactory. It starts from a default State, its bootstrapper sends Action.Initialize, and each
 * executor it creates gets the main and IO coroutine contexts.
 */
package ru.telvolin.feature_gamification.features.level_details

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import kotlin.coroutines.CoroutineContext

class LevelDetailsStoreImpl(
    factory: LevelDetailsStoreFactory,
    mainContext: CoroutineContext,
    ioContext: CoroutineContext
) : LevelDetailsStore, Store<LevelDetailsStore.Intent, LevelDetailsStore.State, LevelDetailsStore.Label> by factory.storeFactory.create(
    initialState = LevelDetailsStore.State(),
    bootstrapper = SimpleBootstrapper<LevelDetailsStore.Action>(LevelDetailsStore.Action.Initialize),
    executorFactory = { LevelDetailsExecutor(mainContext, ioContext) },
    reducer = LevelDetailsReducer()
)
