/*
 * Reacts only to destruction: onDestroy sends three intents to the controller's player store in a
 * fixed order. They mark the next film's data as loaded without errors, start autoplay, then
 * switch the heartbeat to full update.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.controller

import com.arkivanov.essenty.lifecycle.Lifecycle

import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent

internal class PlayerDestroyCallbacks(
    private val controller: PlayerController
) : Lifecycle.Callbacks {

    override fun onCreate() {}

    override fun onStart() {}

    override fun onResume() {}

    override fun onPause() {}

    override fun onStop() {}

    override fun onDestroy() {
        controller.playerStore.accept(PlayerIntent.OpenNextFilm.DataLoaded.NoErrors)
        controller.playerStore.accept(PlayerIntent.OpenNextFilm.StartAutoplay)
        controller.playerStore.accept(PlayerIntent.SwitchHeartBeatType.ToFullUpdate)
    }
}
