/*
 * Defines the events and display model of a content description view, with the model split into a
 * text block, a vertical metadata block and a persons list.
 */
package ru.telvolin.feature_content_screen_impl.features.description

import ru.telvolin.mgw_content_api.models.ContentMeta
import ru.telvolin.mgw_content_api.models.ContentPerson

class DescriptionView {

    sealed class Event {
        object OnDescriptionClicked : Event()

        object OnPersonsListShown : Event()

        /**
         * A plain class rather than a data class, so two events carrying the same person are not
         * equal.
         */
        class OnPersonClicked(val person: ContentPerson) : Event()

        class OnPersonShown(val person: ContentPerson) : Event()
    }

    data class Model(
        val title: String,
        val desc: DescriptionBlockData,
        val meta: VerticalMetaBlockData,
        val personsList: List<ContentPerson>
    ) {
        data class DescriptionBlockData(
            val desc: String,
            val meta: String,
            val ageRestriction: String,
            val availabilityWindow: String?
        )

        /**
         * Only ratings has no default, so it is the only argument callers must pass.
         */
        data class VerticalMetaBlockData(
            val qualities: List<String> = emptyList(),
            val isSurroundSound: Boolean = false,
            val audioTracks: List<String> = emptyList(),
            val subtitleTracks: List<String> = emptyList(),
            val ratings: ContentMeta.Rating,
            val duration: String? = null,
            val seasonCount: String? = null
        )
    }
}
