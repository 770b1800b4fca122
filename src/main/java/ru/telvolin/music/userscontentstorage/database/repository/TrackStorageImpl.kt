package ru.telvolin.music.userscontentstorage.database.repository

import io.reactivex.Observable
import io.reactivex.Single
import ru.telvolin.music.users_content_storage_api.models.BaseArtist
import ru.telvolin.music.users_content_storage_api.models.BaseTrackTuple
import ru.telvolin.music.users_content_storage_api.models.Track
import ru.telvolin.music.userscontentstorage.database.mappers.fillTracksFromTrack
import ru.telvolin.music.userscontentstorage.database.mappers.mapToBaseTuplesTrack
import ru.telvolin.music.userscontentstorage.database.mappers.mapToTrack
import ru.telvolin.music.userscontentstorage.database.models.model.ExistsTracks
import ru.telvolin.music.userscontentstorage.database.models.views.PlaylistView
import ru.telvolin.music.userscontentstorage.database.models.views.TrackMView
import ru.telvolin.music.userscontentstorage.database.models.views.TrackView

private fun Single<TrackView>.mapTrackViewToTrack(): Single<Track> {
    return map { it.mapToTrack() }
}

internal fun Observable<List<PlaylistView>>.mapPlaylistViewToTrack(): Observable<List<Track>> {
    return map(::mapPlaylistViewsToTracks)
}

private fun mapPlaylistViewsToTracks(items: List<PlaylistView>): List<Track> {
    // Artists of all rows with the same track id, merged in order of appearance
    val setMap = mutableMapOf<Any?, MutableSet<BaseArtist>>()
    val tracks = items.map { it.mapToTrack() }
    // A set keeps each artist once, even when it repeats across rows of one track.
    tracks.forEach {
        val artists = setMap[it.id]
        when {
            artists == null -> setMap[it.id] = it.artists.toMutableSet()
            else -> artists.addAll(it.artists)
        }
    }
    // associateBy keeps the order in which ids first appear, but the last row for each id. Rows [A
    // id1 {X}, B id2, C id1 {Y}] give [C with {X, Y}, B].
    return tracks
        .associateBy { it.id }
        .values
        .map {
            it.copy(
                artists = setMap[it.id] ?: emptySet()
            )
        }
        .map {
            // Filling runs after the merge, so it sees the combined artists.
            it.fillTracksFromTrack()
        }
}

internal fun Single<List<TrackView>>.mapTrackViewToTracks(): Single<List<Track>> {
    return map(::mapTrackViewsToTracks)
}

internal fun Single<List<ExistsTracks>>.mapExistsTracksToBaseTuplesTrack(): Single<Set<BaseTrackTuple>> {
    return map(::mapExistsTracksToBaseTuples)
}

/**
 * Unlike mapTrackViewToTracks, this also passes each track through fillTracksFromTrack.
 */
internal fun Single<List<TrackView>>.mapTrackViewToFillTrack(): Single<List<Track>> {
    return map(::mapTrackViewsToFillTracks)
}

/**
 * Equal tuples collapse into one.
 */
private fun mapExistsTracksToBaseTuples(items: List<ExistsTracks>): Set<BaseTrackTuple> {
    return items.map { it.mapToBaseTuplesTrack() }.toSet()
}


private fun mapTrackViewsToFillTracks(items: List<TrackView>): List<Track> {
    return items.map { it.mapToTrack().fillTracksFromTrack() }
}

private fun mapTrackViewsToTracks(items: List<TrackView>): List<Track> {
    return items.map { it.mapToTrack() }
}

private fun Observable<List<TrackMView>>.mapTrackMViewEntityToTracks(): Observable<List<Track>> {
    return map(::mapTrackMViewsToTracksSecond)
}

private fun Single<List<TrackMView>>.mapTrackMViewEntityToTracks(): Single<List<Track>> {
    return map(::mapTrackMViewsToTracksFirst)
}

private fun mapTrackMViewsToTracksFirst(items: List<TrackMView>): List<Track> {
    return items.map { it.mapToTrack() }
}

private fun mapTrackMViewsToTracksSecond(items: List<TrackMView>): List<Track> {
    return items.map { it.mapToTrack() }
}
