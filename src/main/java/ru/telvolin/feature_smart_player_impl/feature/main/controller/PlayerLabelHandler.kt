/*
 * Suspend wrapper that forwards each player label unchanged to the PlayerView's invoke operator.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.controller

import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel
import ru.telvolin.feature_smart_player_impl.feature.main.view.PlayerView

internal class PlayerLabelHandler (
    private val view: PlayerView
) {
    suspend operator fun invoke(label: PlayerLabel) {
        view(label)
    }
}
