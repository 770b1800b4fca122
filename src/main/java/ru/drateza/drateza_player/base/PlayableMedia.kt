/*
 * Describes one media item to play: a required id and URL, plus optional ad URL, bitrate cap,
 * start positions, time bounds, live-sync flags and external subtitles.
 */
package ru.drateza.drateza_player.base

data class PlayableMedia(

    val id: String,

    val playUrl: String,

    val adUrl: String? = null,

    val maximumBitrate: Long? = null,

    val startPositionAbsoluteMs: Long? = null,

    val startPositionRelativeMs: Long = 0,

    val realTimeStartedAtMs: Long? = null,

    val realTimeEndAtMs: Long? = null,

    val durationMs: Long? = null,

    val isLiveNeedClockSync: Boolean? = null,

    val isLiveForceSync: Boolean? = null,

    val externalSubtitlesLang: String? = null,

    val externalSubtitlesUrl: String? = null,

    var customAudioNames: Map<String, String>? = null,

    val isTimeShiftEnabled: Boolean = false,

    val contentId: String? = null,

    val isCatchUp: Boolean? = false,

    )
