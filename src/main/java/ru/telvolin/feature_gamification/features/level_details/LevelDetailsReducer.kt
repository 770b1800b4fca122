/*
 * Any message produces a new default State, so both the current state and the message contents are
 * dropped.
 */
package ru.telvolin.feature_gamification.features.level_details

import com.arkivanov.mvikotlin.core.store.Reducer

class LevelDetailsReducer: Reducer<LevelDetailsStore.State, LevelDetailsStore.Msg> {
    override fun LevelDetailsStore.State.reduce(msg: LevelDetailsStore.Msg): LevelDetailsStore.State {
        return LevelDetailsStore.State()
    }
}
