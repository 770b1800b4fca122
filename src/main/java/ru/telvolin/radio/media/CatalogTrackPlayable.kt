/*
 * Wraps a catalogue track as a Playable tagged with the batch it came in. Its display meta is
 * built once, at construction, from the track's title, version, artists, cover and duration.
 * Equality and hash go by the track alone, so two wrappers of the same track from different
 * batches count as equal.
 */
package ru.telvolin.radio.media

import ru.telvolin.music.common.media.Playable
import ru.telvolin.music.common.media.PlayableVisitor
import ru.telvolin.music.data.audio.StorageType
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.extensions.emptyString
import ru.telvolin.radio.MediaMeta

open class CatalogTrackPlayable (
    override val track : Track ,
    private val batchId : String ,
) : Playable {

    private val meta : MediaMeta
    private var playbackQueuePosition : Int = Int.MIN_VALUE

    init {
        // The meta is computed once here and not recomputed on later meta() calls. A null cover
        // uri becomes emptyString().
        meta = MediaMeta( titleTrack , subtitleTrack , track.coverPath.uri ?: emptyString() , track.duration )
    }

    /**
     * Example: title "Song" with version "Live" gives "Song (Live)". A null or empty version
     * leaves just "Song".
     */
    private val titleTrack : String
        get() = track.version
            ?.takeIf{ it.isNotEmpty() }
            ?.let{ String.format( "%s (%s)" , track.title , track.version ) }
            ?: track.title


    /**
     * The artist titles are joined with joinToString's default ", " separator.
     */
    private val subtitleTrack : String
        get() = track.artists.joinToString{ it.artistTitle() }

    override fun <T> accept (visitor : PlayableVisitor<T>) : T = visitor.visit(this)

    override fun batchId () : String = batchId

    override fun equals (other : Any?) : Boolean {
        if (this === other) return true
        // Because of the javaClass check, a CatalogTrackWithDescriptorPlayable never equals a
        // plain CatalogTrackPlayable of the same track.
        if (other == null || javaClass != other.javaClass) return false

        other as CatalogTrackPlayable

        return track == other.track
    }

    override val fmStationDescriptor : FmStationDescriptor? get() = null

    override val storageType : StorageType get() = StorageType.YCATALOG

    override fun hashCode () : Int = track.hashCode()

    override fun isNotNone () : Boolean = true

    override fun meta () : MediaMeta = meta

    override fun toString () : String = "CT:$track"

    fun track () : Track = track

    override fun type () : Playable.Type = Playable.Type.CATALOG
}
