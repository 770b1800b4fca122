/*
 * A zero-argument callback whose result depends on id. Id 0 calls showLive and returns Unit. Any
 * other id returns Koin parameters with the full-mode flag and the player.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayer

import org.koin.core.parameter.parametersOf

internal class OnViewAttachedLambda(
    private val controller: TvPlayerViewController,
    private val id: Int,
) : Function0<Any> {
    override fun invoke(): Any = when (id) {
        0 -> {
            controller.showLive()
            Unit
        }
        else -> controller.let {
            parametersOf(
                it.isFullMode,
                it.player,
            )
        }
    }
}
