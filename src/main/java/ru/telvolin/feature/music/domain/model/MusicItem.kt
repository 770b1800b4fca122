package ru.telvolin.feature.music.domain.model

/**
 * An item of a vitrina shelf or of the player's queue. The values carry no null guarantees
 * beyond their types: rawCoverUrl is a cover without scheme, with a "%%" size placeholder.
 */
interface MusicItem {
    val title: String

    val contentId: String

    val rawCoverUrl: String?

    /** The kind of item, for analytics and the vitrina's click handling. */
    fun getContentType(): MusicItemContentType = when (this) {
        is Album -> MusicItemContentType.Album
        is Track -> MusicItemContentType.Track
        is Radio -> MusicItemContentType.Radio
        else -> MusicItemContentType.Playlist
    }
}
