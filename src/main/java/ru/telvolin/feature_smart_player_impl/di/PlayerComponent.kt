package ru.telvolin.feature_smart_player_impl.di

import com.arkivanov.essenty.lifecycle.Lifecycle
import ru.telvolin.feature_smart_player_impl.feature.main.controller.PlayerController

/** The player screen's object graph; PlayerFragment keeps one per open player (TkModule). */
internal class PlayerComponent(private val mainModule: PlayerMainModule) {

    /** A controller bound to [lifecycle]: its stores are disposed when the lifecycle is destroyed. */
    fun createPlayerController(lifecycle: Lifecycle): PlayerController = PlayerController(lifecycle, mainModule)
}
