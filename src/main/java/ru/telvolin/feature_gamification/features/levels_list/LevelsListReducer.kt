/*
 * Any message produces a new default State, ignoring both the previous state and the message.
 */
package ru.telvolin.feature_gamification.features.levels_list

import com.arkivanov.mvikotlin.core.store.Reducer

class LevelsListReducer: Reducer<LevelsListStore.State, LevelsListStore.Msg> {
    override fun LevelsListStore.State.reduce(msg: LevelsListStore.Msg): LevelsListStore.State {
        return LevelsListStore.State()
    }
}
