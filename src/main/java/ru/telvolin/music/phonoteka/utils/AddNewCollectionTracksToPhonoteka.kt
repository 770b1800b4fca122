/*
 * Adds collection tracks that the library does not yet contain. run() loads the library
 * synchronously and normalises each track's source. It keeps only tracks whose tuple is not found
 * in the library, then adds those tuples, pushes the tracks to the common database and marks their
 * ids as added, all on the calling thread.
 */
package ru.telvolin.music.phonoteka.utils

import timber.log.Timber

import ru.telvolin.music.data.audio.Convert
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.managers.phonoteka.PhonotekaManager
import ru.telvolin.music.managers.tracksAlbumsArtistsCommon.TracksAlbumsArtistsCommonManager

/**
 * Обработчик добавления в "Медиатеку" треков коллекции, которых в ней ещё нет
 */
class AddNewCollectionTracksToPhonoteka(
    private val collectionTracks: Collection<Track>,
    val phonotekaHelper: PhonotekaHelper,
    private val phonotekaManager: PhonotekaManager,
    private val ordinaryTracksAlbumsArtistsCommonManager: TracksAlbumsArtistsCommonManager,
) : Runnable {
    override fun run() {
        val library = phonotekaManager.getLibraryWithTracksSynchronously()
        // unzip splits the kept pairs into two lists of tracks and tuples that share one order.
        val (notAddedTracks, notAddedTrackTuples) =
            collectionTracks.asSequence().map {
                if (it.source.equals(Track.DEFAULT_SOURCE, ignoreCase = true)) {
                    // Changes the caller's Track in place: a source equal to DEFAULT_SOURCE,
                    // ignoring case, becomes DEFAULT_SOURCE_NULL before its tuple is built.
                    it.also { track ->
                        track.source = Track.DEFAULT_SOURCE_NULL
                    }
                } else it
            }
                .filterNotNull()
                .map { Pair(it, Convert.trackTupleFromTrack(it)) }
                .filter {
                    // A null result means the tuple is absent from the loaded library, so the pair
                    // is kept; tracks already present are dropped.
                    BackCompatibility.findTrackTupleInPlaylist(library, it.second) == null
                }
                .unzip()

        Timber.d("Треки не добавленных ранее в плейлист в количесве %s", notAddedTracks.size)
        // blockingGet waits for the insert to finish before the tracks are pushed and marked.
        phonotekaManager.addTracks(notAddedTrackTuples).blockingGet()
        ordinaryTracksAlbumsArtistsCommonManager.pushDataInDB(notAddedTracks)
        phonotekaHelper.markAdded(notAddedTracks.map { track -> track.id })
    }
}
