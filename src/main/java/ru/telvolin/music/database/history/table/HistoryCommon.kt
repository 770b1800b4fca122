package ru.telvolin.music.database.history.table

/**
 * A row of the playback history tables of save_playback.db (history_album, history_artist,
 * history_playlist): what the user played, with its title and cover.
 */
sealed class HistoryCommon {
    abstract val id: Long
    abstract val title: String
    abstract val coverPath: String
}

data class HistoryAlbum(
    override val id: Long,
    val albumId: String,
    override val title: String,
    override val coverPath: String,
) : HistoryCommon()

data class HistoryArtist(
    override val id: Long,
    val artistId: String,
    override val title: String,
    override val coverPath: String,
) : HistoryCommon()

/** king is the playlist's kind (the column's name), uid its owner's. */
data class HistoryPlaylist(
    override val id: Long,
    val king: String,
    val playlistId: String,
    override val title: String,
    val uid: String,
    override val coverPath: String,
) : HistoryCommon()
