/*
 * Runs the badges grid's logic on the factory's dispatchers. Initialize fetches the badges and
 * dispatches them to the reducer, a click becomes an OpenBadge label only for an earned badge, and
 * an error reaching onCommonError becomes a ShowError label.
 */
package ru.telvolin.feature_gamification.features.badges_list

import ru.telvolin.mtstv.common.mvi.BaseFeatureExecutor

/** Loads the badges on start; a click on an earned badge (progress 100) opens it. */
class BadgesListExecutor(
    private val factory: BadgesListStoreFactory,
) : BaseFeatureExecutor<BadgesListStore.Intent, BadgesListStore.Action, BadgesListStore.State, BadgesListStore.Msg, BadgesListStore.Label>(
    factory.mainDispatcher, factory.backgroundDispatcher
) {
    override suspend fun executeAction(action: BadgesListStore.Action, state: BadgesListStore.State) {
        when (action) {
            BadgesListStore.Action.Initialize -> {
                // getOrThrow rethrows a failure, so BadgesLoaded only ever carries a fetched list.
                val badges = factory.getBadgesUseCase(Unit).getOrThrow()
                dispatch(BadgesListStore.Msg.BadgesLoaded(badges))
            }
        }
    }

    override suspend fun executeIntent(intent: BadgesListStore.Intent, state: BadgesListStore.State) {
        when (intent) {
            is BadgesListStore.Intent.BadgeClicked -> if (intent.badge.progress >= 100) {
                // Progress 99 publishes nothing; 100 or more publishes the badge's gid.
                publish(BadgesListStore.Label.OpenBadge(intent.badge.gid))
            }
        }
    }

    override fun onCommonError(t: Throwable) {
        publish(BadgesListStore.Label.ShowError(t))
    }
}
