/*
 * Groups an ordered list of music items into one shelf with an id, optional title, and a
 * description that defaults to empty, tagged with a display Type and a Source.
 */
package ru.telvolin.feature.music.domain.model

data class MusicShelf(
    val id: String,
    val title: String? = null,
    val description: String = "",
    val type: Type,
    val items: List<MusicItem>,
    val source: Source
) {

    /**
     * Each source stores a lowercase text form in value, apart from its Kotlin name.
     */
    enum class Source(val value: String) {
        Landing3("landing3"),
        Promotions("promotions"),
        UserAlbums("useralbums"),
        UserPlaylists("userplaylists"),
        CelebPlaylists("celebplaylists")
    }

    enum class Type {
        PersonalAlgorithmicPlaylist,
        NewPlaylist,
        Podcasts,
        Charts,
        Artists,
        RecommendedBroadcast,
        Album,
        UserPlaylist,
        StarChoice,
        Unknown,
    }
}
