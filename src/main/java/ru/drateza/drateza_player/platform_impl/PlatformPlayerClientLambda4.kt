/*
 * Maps ad SDK events onto the ad listener, then publishes every event, handled or not, as
 * AdEventState. Completed and skipped events end ad playback only when isCompletedAds reports the
 * group done. A pause request marks an ad as playing and a resume request clears that. An ad break
 * fetch error is recorded with a null event. The state manager must be a PlayerStateManagerImpl,
 * or the cast throws.
 */
package ru.drateza.drateza_player.platform_impl

import com.google.ads.interactivemedia.v3.api.AdEvent
import ru.drateza.drateza_player.base.PlayerClient
import ru.drateza.drateza_player.base.state.PlayerStateManagerImpl
import ru.drateza.drateza_player.listeners.ad.isCompletedAds
import ru.drateza.drateza_player.mvi.AdEventState

class PlatformPlayerClientLambda4(
    private val client: PlatformPlayerClient
) : AdEvent.AdEventListener {
    override fun onAdEvent(event: AdEvent) {
        val playerClient: PlayerClient = client
        playerClient.logger.info("[PlatformPlayerClient] onAdEvent = ${event.type.name} | data = ${event.adData}")
        val playerStateManager = playerClient.playerStateManager as PlayerStateManagerImpl
        val type = event.type
        val adListener = playerClient.adListener
        when (type) {
            AdEvent.AdEventType.COMPLETED, AdEvent.AdEventType.SKIPPED -> {
                if (event.isCompletedAds()) {
                    adListener.setIsAdPlaying(false)
                    adListener.setAdGroupCompleted()
                }
            }
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> adListener.setIsAdPlaying(true)
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> adListener.setIsAdPlaying(false)
            AdEvent.AdEventType.AD_BREAK_FETCH_ERROR -> adListener.setAdError(null)
            else -> Unit
        }
        playerStateManager.setState(AdEventState(event))
    }
}
