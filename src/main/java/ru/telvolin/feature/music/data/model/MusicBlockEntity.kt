package ru.telvolin.feature.music.data.model

import kotlinx.serialization.Serializable

/** An entity of a landing3 block, told apart by its "type" (see MusicBlockEntitySerializer). */
sealed interface MusicBlockEntity {
    val id: String
}

/** type "podcast": a podcast album. */
@Serializable
data class PodcastEntity(override val id: String, val data: AlbumData) : MusicBlockEntity

/** type "chart": a track at its chart place. */
@Serializable
data class ChartEntity(override val id: String, val data: ChartData) : MusicBlockEntity

@Serializable
data class ChartData(val track: TrackItem)

/** type "playlist": an editorial playlist. */
@Serializable
data class NewPlaylistEntity(override val id: String, val data: PlaylistItem) : MusicBlockEntity

/** type "personal-playlist": a playlist made for the user (daily, deja vu, ...). */
@Serializable
data class PersonalPlaylistEntity(override val id: String, val data: PersonalPlaylistData) : MusicBlockEntity

@Serializable
data class PersonalPlaylistData(val data: PlaylistItem)
