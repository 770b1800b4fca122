package ru.telvolin.music.sdk.factory

import ru.telvolin.music.data.audio.BaseArtist

/** A track's artists as the SDK shows them: their names in the track's order, joined by commas. */
class BaseArtistMapper : Mapper<List<BaseArtist>, String> {
    override fun apply(from: List<BaseArtist>): String = from.joinToString(SEPARATOR) { it.artistTitle() }

    private companion object {
        const val SEPARATOR = ", "
    }
}
