package ru.telvolin.music.database.repositories.playbacksource

import ru.telvolin.music.database.savedplayback.models.PlaybackSourceMemento

/**
 * The source of the last playback as PlaybackSourceRepositoryImpl restores it: its kind
 * ("artist", "album", "playlist" or "unknown", a station), its id (a playlist's kind) and, for a
 * playlist, its owner's uid.
 */
sealed class PlaybackSource(private val sourceType: String, private val sourceId: String, private val uid: String?) {
    fun dto(): PlaybackSourceMemento = PlaybackSourceMemento(sourceType, sourceId, uid)
}

class PlaybackArtist(artistId: String) : PlaybackSource("artist", artistId, null)

class PlaybackAlbum(albumId: String) : PlaybackSource("album", albumId, null)

class PlaybackPlaylist(kind: String, uid: String) : PlaybackSource("playlist", kind, uid)

class PlaybackUnknown(id: String) : PlaybackSource("unknown", id, null)
