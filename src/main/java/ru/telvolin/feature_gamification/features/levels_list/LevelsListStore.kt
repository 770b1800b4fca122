package ru.telvolin.feature_gamification.features.levels_list

import com.arkivanov.mvikotlin.core.store.Store

/** The levels list screen; it shows fixed content, so its state holds no data. */
interface LevelsListStore : Store<LevelsListStore.Intent, LevelsListStore.State, LevelsListStore.Label> {
    sealed interface Intent

    class State

    sealed interface Label

    sealed interface Msg

    sealed interface Action {
        object Initialize : Action
    }
}
