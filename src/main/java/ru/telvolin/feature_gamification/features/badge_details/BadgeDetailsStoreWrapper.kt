/*
 * Creates the badge details store with the MVIKotlin factory. It starts in Loading, the
 * bootstrapper sends Initialize with the given id, the executor resolves that id against the badge
 * cache, and the reducer turns its messages into state.
 */
package ru.telvolin.feature_gamification.features.badge_details

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import ru.telvolin.feature_gamification.domain.BadgesCacheHolder

internal class BadgeDetailsStoreWrapper(
    storeFactory: BadgeDetailsStoreFactory,
    id: String?,
    badgesHolder: BadgesCacheHolder
) : BadgeDetailsStore,
    Store<BadgeDetailsStore.Intent, BadgeDetailsStore.State, BadgeDetailsStore.Label> by storeFactory.storeFactory.create(
        initialState = BadgeDetailsStore.State.Loading,
        bootstrapper = SimpleBootstrapper<BadgeDetailsStore.Action>(Initialize(id)),
        executorFactory = {
            BadgeDetailsExecutor(
                mainDispatcher = storeFactory.mainDispatcher,
                backgroundDispatcher = storeFactory.backgroundDispatcher,
                badgesHolder = badgesHolder
            )
        },
        reducer = BadgeDetailsReducer()
    )
