package ru.telvolin.feature_smart_player_impl.feature.title_block.store

import com.arkivanov.mvikotlin.core.store.Store

/** The title block above the timeline: content title, episode line and age rating. */
interface TitleBlockStore : Store<TitleBlockStore.Intent, TitleBlockStore.State, Nothing> {

    sealed interface Intent {
        /** Sent by the controller whenever the player starts another content. */
        data class SetContent(val title: String, val subtitle: String, val ageRating: String) : Intent
    }

    data class State(
        val title: String = "",
        val subtitle: String = "",
        val ageRating: String = "",
    )
}
