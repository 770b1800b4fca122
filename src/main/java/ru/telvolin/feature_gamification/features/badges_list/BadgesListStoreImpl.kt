/*
 * Builds the badges-list store by forwarding every Store call to one made by the factory's
 * storeFactory. That store starts from State(true), and its bootstrapper sends Action.Initialize
 * once.
 */
package ru.telvolin.feature_gamification.features.badges_list

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store

class BadgesListStoreImpl(
    factory: BadgesListStoreFactory
) : BadgesListStore, Store<BadgesListStore.Intent, BadgesListStore.State, BadgesListStore.Label> by factory.storeFactory.create(
    initialState = BadgesListStore.State(true),
    bootstrapper = SimpleBootstrapper<BadgesListStore.Action>(BadgesListStore.Action.Initialize),
    executorFactory = { BadgesListExecutor(factory) },
    reducer = BadgesListReducer()
)
