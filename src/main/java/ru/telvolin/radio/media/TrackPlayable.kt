/*
 * Wraps one catalog Track as a Playable. Every property is either read from the wrapped track or
 * fixed: there is no station descriptor, no metadata and an empty batch id. A visitor is handed
 * back to the visit overload for this type.
 */
package ru.telvolin.radio.media

import ru.telvolin.music.common.media.Playable
import ru.telvolin.music.common.media.PlayableVisitor
import ru.telvolin.music.data.audio.StorageType
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.extensions.emptyString
import ru.telvolin.radio.MediaMeta

class TrackPlayable(private val mTrack: Track) : Playable {

    override fun <T> accept(visitor: PlayableVisitor<T>): T = visitor.visit(this)

    override val fmStationDescriptor: FmStationDescriptor?
        get() = null

    override val track: Track
        get() = mTrack

    override val storageType: StorageType
        get() = mTrack.storageType

    override fun meta(): MediaMeta = MediaMeta.NONE

    override fun type(): Playable.Type = Playable.Type.CATALOG

    override fun isNotNone(): Boolean = true

    override fun batchId(): String = emptyString()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The check compares exact classes, so an instance of a subclass is never equal to a
        // TrackPlayable.
        if (other == null || TrackPlayable::class.java != other.javaClass) return false
        other as TrackPlayable
        val id = mTrack.id()
        // Equal only when both track id and album match; a missing album matches only
        // another missing album.
        return id == other.mTrack.id() && mTrack.album == other.mTrack.album
    }

    override fun hashCode(): Int {
        // The whole track's hash is mixed with its album's hash using the usual multiply-by-31
        // step. If the album is null, Kotlin's nullable hashCode() adds 0.
        var result = mTrack.hashCode()
        result = 31 * result + mTrack.album.hashCode()
        return result
    }

    override fun toString(): String = "Playable { $mTrack}"
}
