/*
 * Holds the display flags and download state computed for one track; TrackMarksManagerImpl builds
 * one instance for each track it is given.
 */
package ru.telvolin.music.managers.tracksmarkmanager

import ru.telvolin.music.common.cache.DownloadBus
import ru.telvolin.music.data.audio.Track

data class TrackMarks(
    val track: Track,
    val isCurrentlyPlaying: Boolean,
    val isExplicit: Boolean,
    val isPopular: Boolean,
    val isShadowed: Boolean,
    val isAvailable: Boolean,
    val downloadState: DownloadBus.Event?,
    val isLikedTrack: Boolean,
    val isEqualizerEnabled: Boolean,
    val isNotClickable: Boolean,
)
