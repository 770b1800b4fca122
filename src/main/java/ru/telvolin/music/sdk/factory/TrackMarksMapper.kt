package ru.telvolin.music.sdk.factory

import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.managers.tracksmarkmanager.TrackMarks
import ru.telvolin.music.sdk.media.control.SdkTrack

/** The queue's tracks with their marks as the SDK shows the queue: the tracks, in the queue's order. */
class TrackMarksMapper(private val trackMapper: Mapper<Track, SdkTrack>) : Mapper<List<TrackMarks>, List<SdkTrack>> {
    override fun apply(from: List<TrackMarks>): List<SdkTrack> = from.map { trackMapper.apply(it.track) }
}
