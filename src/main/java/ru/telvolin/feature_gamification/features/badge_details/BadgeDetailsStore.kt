/*
 * Declares the MVI contract of the badge details screen. Intent has no subtypes, so the screen
 * sends nothing to the store. The single BadgeLoaded message becomes the BadgeLoaded state, and
 * errors reach the screen as a ShowError label.
 */
package ru.telvolin.feature_gamification.features.badge_details

import com.arkivanov.mvikotlin.core.store.Store
import ru.telvolin.mtstv.huawei.api.domain.model.gamification.Badge

/** One badge, taken from the badges loaded by the list screen. */
interface BadgeDetailsStore : Store<BadgeDetailsStore.Intent, BadgeDetailsStore.State, BadgeDetailsStore.Label> {
    sealed interface Intent

    sealed interface State {
        object Loading : State
        data class BadgeLoaded(val badge: Badge) : State
    }

    sealed interface Label {
        data class ShowError(val throwable: Throwable) : Label
    }

    sealed interface Msg {
        data class BadgeLoaded(val badge: Badge) : Msg
    }

    interface Action
}
