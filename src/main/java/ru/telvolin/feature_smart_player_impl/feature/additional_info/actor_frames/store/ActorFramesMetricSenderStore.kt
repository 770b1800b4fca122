/*
 * Declares the contract of the store behind actor-frame metrics. Its intents report frame
 * visibility together with the actor's titles, the current content info, and clicks on an actor
 * during pause. Its state holds the last visibility state and content info, and each of those is
 * replaced through its own Msg.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store

import com.arkivanov.mvikotlin.core.store.Store

/** Sends the show/click metrics of the actor frames; has no labels. */
internal interface ActorFramesMetricSenderStore :
    Store<ActorFramesMetricSenderStore.Intent, ActorFramesMetricSenderStore.State, ActorFramesMetricSenderStore.Label> {

    sealed interface Intent {
        /**
         * Carries the frame visibility and the actor's titles as they currently stand.
         */
        data class OnActorStateChanged(val isFrameVisible: Boolean, val actorVods: List<VodStateful>) : Intent
        data class OnCurrentContentInfoChanged(val contentInfo: ContentInfo?) : Intent
        data object OnActorOnPauseClick : Intent
    }

    data class State(
        val actorVisibilityState: ActorVisibilityState = ActorVisibilityState(),
        val contentInfo: ContentInfo? = null,
    )

    sealed interface Msg {
        data class OnActorVisibilityStateChanged(val actorVisibilityState: ActorVisibilityState) : Msg
        data class ContentInfoChanged(val contentInfo: ContentInfo?) : Msg
    }

    sealed interface Label
}
