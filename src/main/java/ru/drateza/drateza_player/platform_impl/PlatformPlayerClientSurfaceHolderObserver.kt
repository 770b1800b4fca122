/*
 * Keeps the client's surfaceViewDestroyed flag in step with the Android surface lifecycle so other
 * client code can check whether the surface still exists.
 */
package ru.drateza.drateza_player.platform_impl

import android.view.SurfaceHolder

import ru.drateza.drateza_player.base.Logger

class PlatformPlayerClientSurfaceHolderObserver(
    private val logger: Logger,
    private val client: PlatformPlayerClient
) : SurfaceHolder.Callback {
    override fun surfaceCreated(holder: SurfaceHolder) {
        logger.info("[PlatformPlayerClient] surfaceCreated")
        client.surfaceViewDestroyed = false
    }


    /**
     * Size and format changes leave the flag alone, because the surface still exists.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        logger.info("[PlatformPlayerClient] surfaceDestroyed")
        // Set only on destruction; surfaceCreated clears it again when a new surface arrives.
        client.surfaceViewDestroyed = true
    }
}
