/*
 * Represents an ad clip as a Playable that has a URI but no track, station or metadata, and always
 * reports local storage. Visitors are sent to their AdPlayable overload.
 */
package ru.telvolin.music.common.media.playables

import android.net.Uri
import ru.telvolin.music.common.media.Playable
import ru.telvolin.music.common.media.PlayableVisitor
import ru.telvolin.music.data.audio.StorageType
import ru.telvolin.music.data.audio.Track
import ru.telvolin.radio.MediaMeta
import ru.telvolin.radio.media.FmStationDescriptor

data class AdPlayable(val adTrackUri: Uri) : Playable {
    override val storageType get() = StorageType.LOCAL

    override val track: Track? get() = null
    override val fmStationDescriptor: FmStationDescriptor? get() = null

    /**
     * Every ad has the same batch id, whatever its URI.
     */
    override fun batchId(): String = "ads"
    override fun meta(): MediaMeta {
        return MediaMeta.NONE
    }

    override fun type(): Playable.Type {
        return Playable.Type.AD
    }

    /**
     * Counts as a real item even though it carries no track.
     */
    override fun isNotNone(): Boolean = true

    override fun <T> accept(visitor: PlayableVisitor<T>): T {
        return visitor.visit(this)
    }
}
