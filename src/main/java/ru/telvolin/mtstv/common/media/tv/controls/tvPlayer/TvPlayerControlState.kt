/*
 * Holds an immutable snapshot of what the TV player controls show: playback type, program and
 * channel text, favourite and time-shift flags, and an optional bookmark.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayer

import ru.telvolin.mtstv.common.media.tv.TvPlayerState
import ru.telvolin.mtstv.huawei.api.data.entity.vod.ProgramBookmark

/**
 * Built with no arguments, it has LIVE type, empty strings, false flags and no bookmark; since
 * every field is val, updates go through copy.
 */
data class TvPlayerControlState(
    val type: TvPlayerState.PlaybackType = TvPlayerState.PlaybackType.LIVE,
    val isLive: Boolean = false,
    val passedTime: String = "",
    val ageRating: String = "",
    val isFavourite: Boolean = false,
    val isTimeShiftAvailable: Boolean = false,
    val programTitle: String = "",
    val logo: String = "",
    val channelNumber: String = "",
    val channelName: String = "",
    val bookmark: ProgramBookmark? = null
)
