/*
 * Declares the badges grid contract: screen intents, rendered state, one-off labels, and the
 * Action and Msg that pass between executor and reducer.
 */
package ru.telvolin.feature_gamification.features.badges_list

import com.arkivanov.mvikotlin.core.store.Store
import ru.telvolin.mtstv.huawei.api.domain.model.gamification.Badge

/** The badges grid. */
interface BadgesListStore : Store<BadgesListStore.Intent, BadgesListStore.State, BadgesListStore.Label> {
    sealed interface Intent {
        data class BadgeClicked(val badge: Badge) : Intent
    }

    /**
     * isLoading has no default, so whoever builds the initial state must set it; BadgesLoaded
     * turns it off.
     */
    data class State(
        val isLoading: Boolean,
        val badges: List<Badge> = emptyList(),
    )

    sealed interface Label {
        data class OpenBadge(val badgeId: String) : Label
        data class ShowError(val throwable: Throwable) : Label
    }

    sealed interface Msg {
        data class BadgesLoaded(val badges: List<Badge>) : Msg
    }

    sealed interface Action {
        object Initialize : Action
    }
}
