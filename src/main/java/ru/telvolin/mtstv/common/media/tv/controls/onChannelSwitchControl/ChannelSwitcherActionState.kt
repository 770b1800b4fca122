/*
 * Describes what the channel switcher is about to play. Each subtype pairs a channel and an
 * optional program with a PlaybackType and a needToCheckBookmark flag, and these values are passed
 * up to the base constructor. Live is the only subtype whose flag defaults to true. The catchup
 * variants differ in whether they carry a bookmark, a ready play URL or neither. Unknown is fixed
 * to LIVE with a ChannelForUiStub channel. ChannelSwitcherUiState.SplashScreen wraps one of these
 * states and takes its program by default.
 */
package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl

import ru.telvolin.mtstv.common.media.tv.TvPlayerState.PlaybackType
import ru.telvolin.mtstv.huawei.api.data.entity.vod.ProgramBookmark
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.ChannelForUiStub
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

/**
 * Every subtype overrides all four properties and passes the same values to this constructor, so
 * reading them through the base type or the subtype gives the same result.
 */
sealed class ChannelSwitcherActionState(
    open val type: PlaybackType,
    open val channel: ChannelForUi,
    open val program: PlaybillDetailsForUI?,
    open val needToCheckBookmark: Boolean,
) {
    /**
     * Carries the ProgramBookmark itself, with type CATCHUP and needToCheckBookmark false by
     * default.
     */
    data class BookmarkCatchup(
        override val channel: ChannelForUi,
        override val program: PlaybillDetailsForUI?,
        val bookmark: ProgramBookmark,
        override val type: PlaybackType = PlaybackType.CATCHUP,
        override val needToCheckBookmark: Boolean = false,
    ) : ChannelSwitcherActionState(
        type = type,
        channel = channel,
        program = program,
        needToCheckBookmark = needToCheckBookmark,
    )

    /**
     * Only the channel is required here: the program defaults to null, the type to LIVE and
     * needToCheckBookmark to true.
     */
    data class Live(
        override val channel: ChannelForUi,
        override val program: PlaybillDetailsForUI? = null,
        override val type: PlaybackType = PlaybackType.LIVE,
        override val needToCheckBookmark: Boolean = true,
    ) : ChannelSwitcherActionState(
        type = type,
        channel = channel,
        program = program,
        needToCheckBookmark = needToCheckBookmark,
    )

    /**
     * A single shared instance with no program and no bookmark check; as an object it is equal
     * only to itself.
     */
    object Unknown : ChannelSwitcherActionState(
        PlaybackType.LIVE,
        ChannelForUiStub(),
        null,
        false,
    )

    /** A recorded program chosen in the guide or its details. */
    data class SimpleCatchup(
        override val channel: ChannelForUi,
        override val program: PlaybillDetailsForUI?,
        override val type: PlaybackType = PlaybackType.CATCHUP,
        override val needToCheckBookmark: Boolean = false,
    ) : ChannelSwitcherActionState(type = type, channel = channel, program = program, needToCheckBookmark = needToCheckBookmark)

    /** A recorded program with its play address already known. */
    data class Catchup(
        override val channel: ChannelForUi,
        override val program: PlaybillDetailsForUI?,
        val catchupUrl: String,
        override val type: PlaybackType = PlaybackType.CATCHUP,
        override val needToCheckBookmark: Boolean = false,
    ) : ChannelSwitcherActionState(type = type, channel = channel, program = program, needToCheckBookmark = needToCheckBookmark)

    /** Live playback paused or moved back in the live window. */
    data class TimeShift(
        override val channel: ChannelForUi,
        override val program: PlaybillDetailsForUI? = null,
        override val type: PlaybackType = PlaybackType.TIMESHIFT,
        override val needToCheckBookmark: Boolean = false,
    ) : ChannelSwitcherActionState(type = type, channel = channel, program = program, needToCheckBookmark = needToCheckBookmark)

    /** The program on air now, from its start. */
    data class StartOver(
        override val channel: ChannelForUi,
        override val program: PlaybillDetailsForUI?,
        override val type: PlaybackType = PlaybackType.STARTOVER,
        override val needToCheckBookmark: Boolean = false,
    ) : ChannelSwitcherActionState(type = type, channel = channel, program = program, needToCheckBookmark = needToCheckBookmark)
}
