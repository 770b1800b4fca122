/*
 * Runs the badge details store. The Initialize action looks up the badge in the shared cache and
 * dispatches it as BadgeLoaded, while intents do nothing.
 */
package ru.telvolin.feature_gamification.features.badge_details

import kotlin.coroutines.CoroutineContext
import ru.telvolin.feature_gamification.domain.BadgesCacheHolder
import ru.telvolin.mtstv.common.mvi.BaseFeatureExecutor

internal class BadgeDetailsExecutor(
    val badgesHolder: BadgesCacheHolder,
    mainDispatcher: CoroutineContext,
    backgroundDispatcher: CoroutineContext
) : BaseFeatureExecutor<BadgeDetailsStore.Intent, BadgeDetailsStore.Action, BadgeDetailsStore.State, BadgeDetailsStore.Msg, BadgeDetailsStore.Label>(mainDispatcher, backgroundDispatcher) {

    /**
     * Reports a failure to the view as a ShowError label.
     */
    override fun onCommonError(t: Throwable) {
        publish(BadgeDetailsStore.Label.ShowError(t))
    }

    override suspend fun executeAction(action: BadgeDetailsStore.Action, state: BadgeDetailsStore.State) {
        when (action) {
            is Initialize -> {
                // A null cache and an unknown or null id both fall through to the
                // IllegalStateException below.
                val badge = badgesHolder.badgesCache?.firstOrNull { it.gid == action.badgeId }
                badge
                    ?.also { dispatch(BadgeDetailsStore.Msg.BadgeLoaded(it)) }
                    ?: throw IllegalStateException("Передан не верный badgeId")
            }
        }
    }

    override suspend fun executeIntent(intent: BadgeDetailsStore.Intent, state: BadgeDetailsStore.State) {
    }
}
