/*
 * Turns a fixed track list into a stream of per-track mark lists.
 */
package ru.telvolin.music.managers.tracksmarkmanager

import io.reactivex.Observable
import ru.telvolin.music.data.audio.Track

interface TrackMarksManager {

    fun getTrackWithMarks(tracks: List<Track>): Observable<List<TrackMarks>>
}
