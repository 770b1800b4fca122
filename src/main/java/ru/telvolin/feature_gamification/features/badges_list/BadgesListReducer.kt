/*
 * Turns a loaded badge list into state, ending loading and replacing any earlier list.
 */
package ru.telvolin.feature_gamification.features.badges_list

import com.arkivanov.mvikotlin.core.store.Reducer

class BadgesListReducer : Reducer<BadgesListStore.State, BadgesListStore.Msg> {
    override fun BadgesListStore.State.reduce(msg: BadgesListStore.Msg): BadgesListStore.State = when (msg) {
        is BadgesListStore.Msg.BadgesLoaded -> copy(isLoading = false, badges = msg.badges)
    }
}
