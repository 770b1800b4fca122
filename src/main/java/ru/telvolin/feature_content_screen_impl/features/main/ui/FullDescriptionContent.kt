/*
 * Turns a VodMeta into the arguments of ContentFullDescription and renders it. Fields common to
 * all content come from contentMeta. Qualities, surround sound, duration and download permission
 * are read only when the meta is a MovieMeta, and otherwise fall back to an empty list, false or
 * null.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import androidx.compose.runtime.Composable
import ru.telvolin.feature_content_screen_impl.utils.makeDurationString
import ru.telvolin.mgw_content_api.models.ContentMeta
import ru.telvolin.mgw_content_api.models.MovieMeta
import ru.telvolin.mgw_content_api.models.VodMeta

internal class FullDescriptionContent(private val meta: VodMeta) {

    @Composable
    fun Content() {
        val description = meta.contentMeta.description
        val qualitiesMeta = meta as? MovieMeta
        val qualities = qualitiesMeta?.qualities ?: emptyList()
        val isSurroundSound: Boolean = (meta as? MovieMeta)?.isSurroundSound ?: false
        val audioLanguages: List<String> = meta.contentMeta.audioTracks.map { it.name }
        // Every genre except the first one starts with a lowercase letter
        val genres: List<String> = meta.contentMeta.genres.mapIndexed { index, genre ->
            var modifiedGenre = genre
            // Empty genres are left as they are, so reading the first character cannot fail; for
            // example, [Drama, Comedy] becomes [Drama, comedy].
            if (index != 0 && modifiedGenre.isNotEmpty()) {
                modifiedGenre = modifiedGenre[0].lowercase() + modifiedGenre.substring(1)
            }
            modifiedGenre
        }
        val subtitleLanguages: List<String> = meta.contentMeta.subtitleTracks.map { it.name }
        val countries: List<String> = meta.contentMeta.countries
        val rating: ContentMeta.Rating = meta.contentMeta.rating
        // Null for anything that is not a MovieMeta; otherwise the duration is formatted by
        // makeDurationString.
        val duration: String? = (meta as? MovieMeta)?.let { makeDurationString(it.duration) }
        val allowedDownload: Boolean = (meta as? MovieMeta)?.allowedDownload ?: false

        ContentFullDescription(
            description,
            qualities,
            isSurroundSound,
            audioLanguages,
            genres,
            subtitleLanguages,
            countries,
            rating,
            allowedDownload,
            duration
        )
    }
}
