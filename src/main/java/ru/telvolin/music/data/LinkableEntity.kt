/*
 * Defines what an item needs for a link: cover, link, link title and subtitle. Nested marker
 * interfaces tag content kinds, Empty gives a blank instance, and the companion holds path
 * segments.
 */
package ru.telvolin.music.data

import ru.telvolin.music.common.models.ResourceString
import ru.telvolin.music.common.models.TextResourceString
import ru.telvolin.music.extensions.emptyString

const val COVER_SIZE_FOR_LINK = 1200

interface LinkableEntity {
    val cover: String

    val link: String

    val linkTitle: ResourceString

    val subtitle: ResourceString

    /**
     * These subtypes add no members; they only let callers tell content kinds apart by type.
     */
    interface LinkableTrack : LinkableEntity
    interface LinkableArtist : LinkableEntity
    interface LinkablePlaylistHeader : LinkableEntity
    interface LinkableTag : LinkableEntity
    interface LinkableMix : LinkableEntity
    interface LinkablePost : LinkableEntity
    interface LinkableAlbum : LinkableEntity

    object Empty : LinkableEntity {
        override val cover: String get() = emptyString()
        override val link: String get() = ""
        override val linkTitle: ResourceString get() = TextResourceString(emptyString())
        override val subtitle: ResourceString get() = TextResourceString(emptyString())
    }

    /**
     * Each value is a slash-wrapped path segment, declared as val, not const.
     */
    companion object {
        val ALBUM = "/album/"
        val TRACK = "/track/"
        val ARTIST = "/artist/"
        val PLAYLISTS = "/playlists/"
        val TAG = "/tag/"
        val POST = "/post/"
        val MIX = "/mix/"
        val MUSIC = "/music/"
    }
}
