package ru.telvolin.feature_smart_player_impl.feature.main.ui

import ru.telvolin.feature_smart_player_impl.di.PlayerComponent

/** Holds the component of the open player, so a recreated PlayerFragment reuses its stores. */
internal object TkModule {
    var _component: PlayerComponent? = null
}
