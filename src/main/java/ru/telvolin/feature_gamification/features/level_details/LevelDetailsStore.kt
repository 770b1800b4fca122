package ru.telvolin.feature_gamification.features.level_details

import com.arkivanov.mvikotlin.core.store.Store

/** The level details screen; it shows fixed content, so its state holds no data. */
interface LevelDetailsStore : Store<LevelDetailsStore.Intent, LevelDetailsStore.State, LevelDetailsStore.Label> {
    sealed interface Intent

    class State

    sealed interface Label

    sealed interface Msg

    sealed interface Action {
        object Initialize : Action
    }
}
