/*
 * Classifies a download item's track as video, audio or subtitle.
 */
package ru.drateza.drateza_player.offline.data

enum class DownloadItemTrackType {
    VIDEO_TYPE,
    AUDIO_TYPE,
    SUBTITLE_TYPE,
}
