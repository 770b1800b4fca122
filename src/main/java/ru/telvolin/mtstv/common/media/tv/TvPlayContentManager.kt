/*
 * Defines a closed set of outcomes for starting TV playback, nested in an otherwise empty manager
 * class, so a when over them can cover every case without an else branch.
 */
package ru.telvolin.mtstv.common.media.tv

import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

class TvPlayContentManager {

    sealed class TvPlayContentStatus {
        /**
         * Both program and seekTo may be null, and seekTo defaults to null when omitted.
         */
        data class ReadyToPlay(val channel: ChannelForUi, val program: PlaybillDetailsForUI?, val type: TvPlayerState.PlaybackType, val playWhenReady: Boolean, val seekTo: Long? = null) : TvPlayContentStatus()
        data class NeedToEnterPin(val channel: ChannelForUi, val program: PlaybillDetailsForUI?, val type: TvPlayerState.PlaybackType, val playWhenReady: Boolean, val seekTo: Long? = null) : TvPlayContentStatus()
        /**
         * Unlike the two statuses above, NeedAuth carries no playWhenReady or seekTo.
         */
        data class NeedAuth(val channel: ChannelForUi, val program: PlaybillDetailsForUI?, val type: TvPlayerState.PlaybackType) : TvPlayContentStatus()
        data class NotPurchased(val channel: ChannelForUi) : TvPlayContentStatus()
        /**
         * OtaInProgress, ErrorOnPlay and ErrorOnCatchUp are singletons with no data, so they carry
         * no channel.
         */
        object OtaInProgress : TvPlayContentStatus()
        data class ChannelNotRunning(val channel: ChannelForUi) : TvPlayContentStatus()
        data class ChannelLocked(val channel: ChannelForUi) : TvPlayContentStatus()
        object ErrorOnPlay : TvPlayContentStatus()
        object ErrorOnCatchUp : TvPlayContentStatus()
    }

}
