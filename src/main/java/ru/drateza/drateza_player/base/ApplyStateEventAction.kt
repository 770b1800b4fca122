/*
 * When applied to a CoreEventListener, reports a player pause; the action carries no state.
 */
package ru.drateza.drateza_player.base

private class ApplyStateEventAction : (CoreEventListener) -> Unit {
    override fun invoke(listener: CoreEventListener) {
        listener.onPlayerPause()
    }
}
