package ru.telvolin.music.userscontentstorage.database.dao

import io.reactivex.Observable
import io.reactivex.Single
import ru.telvolin.music.userscontentstorage.database.models.views.TrackMView

/** The Room DAO of track_mview: the cached tracks (those with a place in the cache order), with the time they were added. */
interface TrackMViewDao {
    fun observeCachedTracksByAlphaBet(): Observable<List<TrackMView>>
    fun observeCachedTracksByArtistName(): Observable<List<TrackMView>>
    fun observeCachedTracksByTimeStamp(): Observable<List<TrackMView>>
    fun observeCachedPodcastsByTimeStamp(): Observable<List<TrackMView>>
    fun observeLibraryPodcastsByCached(): Observable<List<TrackMView>>
    fun getCachedTracks(): Single<List<TrackMView>>
}
