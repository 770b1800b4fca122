/*
 * Logs each ad error, stores it on the ad listener and forwards it to every core listener; with a
 * null listener list it is only logged and stored.
 */
package ru.drateza.drateza_player.platform_impl

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import ru.drateza.drateza_player.base.PlayerClient

class PlatformPlayerClientLambda5(
    private val client: PlatformPlayerClient
) : AdErrorEvent.AdErrorListener {
    override fun onAdError(event: AdErrorEvent) {
        val playerClient: PlayerClient = client
        playerClient.logger.info("[PlatformPlayerClient] onAdError = ${event.error.errorType} | ${event.error.errorCode} | ${event.error.localizedMessage}")
        playerClient.adListener.setAdError(event)
        playerClient.coreListeners?.forEach { it.onAdError(event) }
    }
}
