/*
 * Turns each BadgeLoaded message into a BadgeLoaded state holding that badge, whatever the
 * previous state was, Loading included.
 */
package ru.telvolin.feature_gamification.features.badge_details

import com.arkivanov.mvikotlin.core.store.Reducer

internal class BadgeDetailsReducer : Reducer<BadgeDetailsStore.State, BadgeDetailsStore.Msg> {
    override fun BadgeDetailsStore.State.reduce(msg: BadgeDetailsStore.Msg): BadgeDetailsStore.State = when (msg) {
        is BadgeDetailsStore.Msg.BadgeLoaded -> BadgeDetailsStore.State.BadgeLoaded(msg.badge)
    }
}
