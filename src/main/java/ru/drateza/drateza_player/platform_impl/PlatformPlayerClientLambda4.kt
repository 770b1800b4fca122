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
        val eventIndex = type.ordinal
        val adListener = playerClient.adListener
        // Branches are keyed by AdEventType ordinals
        when (eventIndex) {
            // Completion-type events clear the playing flag and mark the group done only when
            // isCompletedAds agrees; otherwise just the state below changes.
            3, 14 -> {
                if (event.isCompletedAds()) {
                    adListener.setIsAdPlaying(false)
                    adListener.setAdGroupCompleted()
                }
            }
            5 -> adListener.setIsAdPlaying(true)
            6 -> adListener.setIsAdPlaying(false)
            1 -> adListener.setAdError(null)
        }
        // Runs for every event, including types no branch matches, after the ad listener flags are
        // set.
        playerStateManager.setState(AdEventState(event))
    }
}
