/*
 * Layout listener that tells the player client about the player view's first layout, then stops
 * listening.
 */
package ru.drateza.drateza_player.platform_impl

import android.view.View

class PlayerViewLayoutChangeListener(
    private val playerClient: PlatformPlayerClient
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first means the client is notified only once after each registration.
        v.removeOnLayoutChangeListener(this)
        playerClient.notifyOnPlayerViewLayout(v)
    }
}
