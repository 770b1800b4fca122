/*
 * Carries the data the description feature shows for one content item. Only title,
 * shortDescription, ageRestriction and ratings must be given; all other fields have defaults, so
 * callers pass only what they have.
 */
package ru.telvolin.feature_content_screen_impl.features.description

import ru.telvolin.mgw_content_api.models.AudioTrack
import ru.telvolin.mgw_content_api.models.ContentMeta
import ru.telvolin.mgw_content_api.models.ContentPerson
import ru.telvolin.mgw_content_api.models.SubtitleTrack

/**
 * allowedDownload is private, so only this class reads it, yet it still counts in equals, hashCode
 * and copy.
 */
internal data class DescriptionData(
        val title: String,
        val shortDescription: String,
        val release: Int? = null,
        val genres: List<String> = emptyList(),
        val countries: List<String> = emptyList(),
        val ageRestriction: String,
        val qualities: List<String> = emptyList(),
        val isSurroundSound: Boolean = false,
        val audioTracks: List<AudioTrack> = emptyList(),
        val subtitleTracks: List<SubtitleTrack> = emptyList(),
        val ratings: ContentMeta.Rating,
        val duration: Long? = null,
        val persons: List<ContentPerson> = emptyList(),
        val seasonCount: Int? = null,
        private val allowedDownload: Boolean = false,
        val gid: String = "",
        val hid: String = "",
        val screenName: String = ""
)
