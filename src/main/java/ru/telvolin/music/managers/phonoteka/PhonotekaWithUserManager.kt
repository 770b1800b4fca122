/*
 * Serves the library operations for whichever user userCenter currently reports. Header lookups go
 * by user id and the fixed original id. Track-level calls need the native library id instead.
 * getLibraryId resolves that id by blocking and caches it per user in two volatile fields. The
 * all-tracks and id-list like observers skip that lookup entirely.
 */
package ru.telvolin.music.managers.phonoteka

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.telvolin.music.data.audio.BaseTrackTuple
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.data.playlist.Playlist
import ru.telvolin.music.data.playlist.PlaylistHeader
import ru.telvolin.music.data.user.UserCenter
import ru.telvolin.music.database.repositories.phonoteka.PhonotekaRepsitory
import ru.telvolin.music.database.repositories.playlist.PlaylistRepository
import ru.telvolin.music.database.repositories.track.TrackRepository

class PhonotekaWithUserManager(
    private val userCenter: UserCenter,
    private val phonotekaRepository: PhonotekaRepsitory,
    private val playlistRepository: PlaylistRepository,
    private val trackRepository: TrackRepository,
) : PhonotekaManager {

    /**
     * A value below zero means no id has been resolved yet. It is paired with cachedLibraryUserId
     * so that a change of user forces a fresh lookup.
     */
    @Volatile
    private var cachedLibraryId = -1L

    /** Id of the user whose library id is held in [cachedLibraryId]. */
    @Volatile
    private var cachedLibraryUserId: String? = null

    // "-99" is the original id of the user's library playlist
    override fun getLibraryWithTracks(): Single<Playlist> {
        // Loads the header first, then the tracks getPlaylistTracksByPosition returns for it. The
        // pair is kept together so the builder gets both, and an error in either step fails the
        // Single.
        return playlistRepository.getPlaylistFromId(userId, "-99").flatMap { playlistHeader ->
            trackRepository.getPlaylistTracksByPosition(playlistHeader).map { Pair(playlistHeader, it) }
        }
            .map { (header, tracks) ->
                Playlist.Builder()
                    .header(header)
                    .fullTracks(tracks)
                    .build()
            }
    }


    /**
     * No library id is passed, so this never triggers the blocking lookup.
     */
    override fun likeStateObservable(): Observable<List<String>> =
        phonotekaRepository.likeStateWithoutAuthorizationCheckObservable()

    override fun likeStateObservable(trackIds: List<String>): Observable<Set<String>> =
        phonotekaRepository.likeStateWithoutAuthorizationCheckObservable(trackIds)

    /**
     * getLibraryId runs when this method is called, not on subscription, so the first call for a
     * user can block the caller.
     */
    override fun likeStateObservable(track: Track): Observable<Boolean> =
        phonotekaRepository.likeStateObservable(track, getLibraryId())

    /**
     * Метод для получения id фонотеки
     */
    private fun getLibraryId(): Long {
        // The first call blocks the calling thread on the lookup; the id must be non-null or
        // NullPointerException is thrown. Later calls for the same user reuse the cached value.
        val currentUserId = userId
        // Example: if user A resolved id 5 and latestUser then returns B, the ids differ, so both
        // fields are looked up and overwritten.
        if (cachedLibraryId < 0 || cachedLibraryUserId != currentUserId) {
            val id = playlistRepository
                .getNativePlaylistIdByOriginalId(currentUserId, "-99")
                .blockingGet()
            cachedLibraryId = id!!
            cachedLibraryUserId = currentUserId
        }
        return cachedLibraryId
    }

    /**
     * Read fresh on every access, so each call uses the latest user.
     */
    private val userId: String
        get() = userCenter.latestUser().id()

    override fun addTracks(tracks: Collection<BaseTrackTuple>): Completable =
        phonotekaRepository.addTracks(tracks, getLibraryId())

    override suspend fun checkLikedTracksSizeLessN(maxSize: Int): Boolean {
        return phonotekaRepository.checkLikedTracksSizeLessN(maxSize)
    }

    override fun delete(trackIds: Collection<String>) {
        // The Completable is subscribed here with empty handlers, so callers get no completion or
        // error signal.
        phonotekaRepository.delete(trackIds, getLibraryId()).subscribe({}, {})
    }

    override fun deleteFromEverywhere(trackIds: Collection<String>): Completable {
        return phonotekaRepository.deleteFromEverywhere(trackIds, getLibraryId())
    }

    /**
     * The library id is resolved eagerly, before the Flow is collected.
     */
    override fun fetchTrackLikedStatusFlow(trackId: String) =
        phonotekaRepository.isAddedFlow(trackId, getLibraryId())

    override fun getLibrary(): Single<PlaylistHeader> =
        playlistRepository.getPlaylistFromId(userId, "-99")

    /**
     * Blocks twice in a row on the calling thread, first for the header and then for the tracks. A
     * failure in either step surfaces as an exception.
     */
    override fun getLibraryWithTracksSynchronously(): Playlist {
        val library = playlistRepository.getPlaylistFromId(
            userId,
            "-99"
        ).blockingGet()
        val tracks = trackRepository.getPlaylistTracksByPosition(library).blockingGet()
        return Playlist.Builder()
            .header(library)
            .fullTracks(tracks)
            .build()
    }

    override fun isAdded(trackId: String): Single<Boolean> =
        phonotekaRepository.isAdded(trackId, getLibraryId())

    override fun likeStateWithoutAuthorizationCheckObservable(track: Track): Observable<Boolean> =
        phonotekaRepository.likeStateWithoutAuthorizationCheckObservable(track, getLibraryId())
}
