/*
 * Defines what the player can play and a shared empty value, NONE. Callers dispatch per kind
 * through accept with a PlayableVisitor.
 */
package ru.telvolin.music.common.media

import ru.telvolin.music.data.audio.StorageType
import ru.telvolin.music.data.audio.Track
import ru.telvolin.radio.MediaMeta
import ru.telvolin.radio.media.FmStationDescriptor

/** Something the player can play: a catalogue track, an FM station or an audio advert. */
interface Playable {
    val track: Track?
    val fmStationDescriptor: FmStationDescriptor?
    val storageType: StorageType

    /**
     * Callers test this rather than comparing with NONE, whose answer is false.
     */
    fun isNotNone(): Boolean
    fun batchId(): String
    fun meta(): MediaMeta
    fun type(): Type
    fun <T> accept(visitor: PlayableVisitor<T>): T

    /**
     * NONE's type is NONE, which keeps it apart from catalogue tracks and adverts.
     */
    enum class Type { CATALOG, AD, NONE }

    /**
     * A single shared object, so NONE can also be matched by identity.
     */
    companion object {
        /** Nothing to play. */
        @JvmField
        val NONE: Playable = object : Playable {
            override val track: Track? get() = null
            override val fmStationDescriptor: FmStationDescriptor? get() = null
            override val storageType: StorageType get() = StorageType.UNKNOWN
            override fun isNotNone(): Boolean = false
            override fun batchId(): String = ""
            override fun meta(): MediaMeta = MediaMeta.NONE
            override fun type(): Type = Type.NONE
            // NONE calls no visitor method and returns null as the result, whatever T is.
            @Suppress("UNCHECKED_CAST")
            override fun <T> accept(visitor: PlayableVisitor<T>): T = null as T
            override fun toString(): String = "Playable.NONE"
        }
    }
}
