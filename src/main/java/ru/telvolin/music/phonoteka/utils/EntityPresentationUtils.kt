package ru.telvolin.music.phonoteka.utils

import ru.telvolin.music.data.audio.Album
import ru.telvolin.music.data.audio.BaseArtist
import ru.telvolin.music.data.audio.Track

/** The artist line shown under a track or an album: the artists' names, comma separated. */
object EntityPresentationUtils {

    @JvmStatic
    fun getArtistsNames(track: Track): String = joinNames(track.artists)

    @JvmStatic
    fun getArtistsNamesByAlbum(album: Album): String = joinNames(album.artists)

    private fun joinNames(artists: List<BaseArtist>): String =
        artists.mapNotNull { it.artistTitle()?.takeIf(String::isNotBlank) }.joinToString(", ")
}
