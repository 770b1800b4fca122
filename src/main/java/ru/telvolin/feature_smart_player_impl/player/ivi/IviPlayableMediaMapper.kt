package ru.telvolin.feature_smart_player_impl.player.ivi

import ru.telvolin.feature_smart_player_api.VodPlayerStartParams
import ru.drateza.ivi_player_client.IviPlayableMedia

/**
 * Start params of the embedded video SDK to the media it plays. A positive trailerCid plays that
 * trailer; a series id marks a serial.
 */
class IviPlayableMediaMapper {
    operator fun invoke(params: VodPlayerStartParams.Ivi): IviPlayableMedia = IviPlayableMedia(
        appVersion = params.iviAppVersion,
        k = params.playbackKey,
        k1 = params.playbackK1,
        k2 = params.playbackK2,
        session = params.session,
        contentId = params.contentId,
        trailerId = params.trailerCid,
        startPositionMs = params.continueWatchingSecond * 1000L,
        seriesId = params.seriesId,
        isSerial = params.seriesId.isNotEmpty(),
    )
}
