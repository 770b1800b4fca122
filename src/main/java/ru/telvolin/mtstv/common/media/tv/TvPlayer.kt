package ru.telvolin.mtstv.common.media.tv

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import ru.telvolin.mtstv.analytics.feature.playback.PlayerMetrics
import ru.telvolin.mtstv.common.media.track.Track
import ru.telvolin.mtstv.common.media.track.TrackType
import ru.telvolin.mtstv.common.media.tv.analytics.TvStateListener
import ru.telvolin.mtstv.common.media.tv.controls.TvPlayerControl
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.ChannelSwitcherActionState
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.data.entity.vod.ProgramBookmark
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

/**
 * The live TV player as its controls, analytics and the settings panel see it: what plays now
 * (live, timeshift, catch-up or start-over), playback commands, positions and listeners.
 */
interface TvPlayer {
    /** What plays now. */
    val currentState: TvPlayerState

    /** What played before the last change of content. */
    val lastState: TvPlayerState

    /** The last channel that played, never null once a channel has played. */
    var lastChannel: ChannelForUi?

    /** The parental rating the user unlocked for the current channel, if any. */
    var localRating: ParentControlRating?

    var videoUrl: String

    val playbackType: MutableLiveData<TvPlayerState.PlaybackType>

    fun isRadioPlaying(): Boolean

    /** True while playback runs or is about to (also while buffering). */
    fun isPlaying(): Boolean

    fun play()

    fun pause()

    fun stop()

    fun playContent(
        channel: ChannelForUi,
        program: PlaybillDetailsForUI?,
        type: TvPlayerState.PlaybackType,
        play: Boolean = true,
        bookmark: ProgramBookmark? = null,
    )

    /** Forgets what played: the state goes back to live with no channel. */
    fun clearState()

    fun addStateListener(listener: TvStateListener)

    /** [callback] gets the current position in ms on every progress tick. */
    fun addPositionCallback(callback: (Long) -> Unit)

    /** [callback] gets the content the player switched to by itself (e.g. on reattach). */
    fun setContentCallback(callback: (ChannelSwitcherActionState) -> Unit)

    /** Opens the play controls over the picture (the onboarding does when it ends). */
    fun openControls()

    /** [callback] is asked to show a control the player needs (e.g. a PIN prompt). */
    fun setShowControlCallback(callback: (TvPlayerControl) -> Unit)

    fun setParentFragment(fragment: Fragment)

    /** Position as a share of the duration, or null while either is unknown. */
    fun getPercent(): Float?

    fun getPlayerMetrics(): PlayerMetrics

    fun getBufferedPositionMs(): Long

    fun getDurationMs(): Long

    fun getPositionMs(): Long

    /** "WIDTHxHEIGHT" of the video, or empty with no player. */
    fun getVideoFormatRatio(): String

    fun getTracks(): Observable<Map<TrackType, List<Track>>>

    /** Plays [track] (a subtitles track, or the subtitles-off entry) from now on. */
    fun selectTrack(track: Track)
}
