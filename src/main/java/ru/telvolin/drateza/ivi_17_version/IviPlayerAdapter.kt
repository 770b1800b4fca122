/*
 * Wraps a modified ivi player so the rest of the client sees its state as PlayerState and its
 * current localization's qualities as MediaVideoTrack lists ordered by resolution.
 */
package ru.telvolin.drateza.ivi_17_version

import ru.valvonex.sdk.player.IviPlayer
import ru.drateza.ivi_player_client.ivi.PlayerState
import ru.drateza.drateza_player.base.Logger
import ru.drateza.drateza_player.base.MediaVideoTrack

class IviPlayerAdapter(
    val iviPlayer: IModifiedIviPlayer,
    val listener: IviPlayerListenerImpl,
    val logger: Logger
) {

    fun getState(): PlayerState? {
        // Any SDK state other than the four mapped here yields null.
        return when (iviPlayer.state) {
            IviPlayer.State.STOPPED -> PlayerState.STOPPED
            IviPlayer.State.PREPARING -> PlayerState.PREPARING
            IviPlayer.State.PLAYING -> PlayerState.PLAYING
            IviPlayer.State.PAUSED -> PlayerState.PAUSED
            else -> null
        }
    }

    /**
     * Qualities whose height and width are both zero are dropped. The bitrate slot gets the pixel
     * count, e.g. 1280×720 gives 921600, so the ascending sort orders tracks by size.
     */
    fun getVideoTracks(): List<MediaVideoTrack>? {
        return iviPlayer.currentLocalization?.Qualities
            ?.filter { it.Height != 0 || it.Width != 0 }
            ?.map { MediaVideoTrack((it.Height * it.Width), it.Height, it.Width) }
            ?.sortedBy { it.bitrate }
    }
}
