/*
 * Turns each store state into one view model and emits it in the same order. Most fields are
 * copied from the state data, the meta line and track lists are trimmed, and the season count is
 * formatted as a plural using the mapper's context.
 */
package ru.telvolin.feature_content_screen_impl.features.description

import atv.version.mts.R
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_content_screen_impl.utils.makeAgeRestrictionLabel
import ru.telvolin.feature_content_screen_impl.utils.makeDurationString

internal class DescriptionModelCollector(
    private val collector: FlowCollector<DescriptionView.Model>,
    private val mapper: DescriptionStateMapper
) : FlowCollector<DescriptionStore.State> {

    override suspend fun emit(value: DescriptionStore.State) {
        // The meta line joins the release, at most three genres and at most two countries, skips
        // empty parts and puts two spaces between them. For example, release 2020 with genres
        // Drama, Comedy, Crime, War and no countries gives "2020  Drama, Comedy, Crime". Audio and
        // subtitle lists keep the first two names. Duration is formatted as a Long, and
        // availabilityWindow is always null.
        collector.emit(
            DescriptionView.Model(
                title = value.data.title,
                desc = DescriptionView.Model.DescriptionBlockData(
                    desc = value.data.shortDescription,
                    meta = listOf(
                        value.data.release?.toString() ?: "",
                        value.data.genres
                            .take(3)
                            .joinToString(", "),
                        value.data.countries
                            .take(2)
                            .joinToString(", "),
                    ).filter { it.isNotEmpty() }.joinToString("  "),
                    ageRestriction = makeAgeRestrictionLabel(value.data.ageRestriction),
                    availabilityWindow = null
                ),
                meta = DescriptionView.Model.VerticalMetaBlockData(
                    // "SD" is shown only when it is the sole available quality
                    qualities = value.data.qualities.let { qualities ->
                        if (qualities.size == 1 && qualities[0] == "SD") {
                            // For example, [SD] stays [SD].
                            qualities
                        } else {
                            // For example, [SD, HD, 4K] becomes [HD, 4K], and an empty list stays
                            // empty.
                            qualities.filter { it != "SD" }
                        }
                    },
                    isSurroundSound = value.data.isSurroundSound,
                    audioTracks = value.data.audioTracks.map { it.name }.take(2),
                    subtitleTracks = value.data.subtitleTracks.map { it.name }.take(2),
                    ratings = value.data.ratings,
                    duration = value.data.duration?.let { makeDurationString(it.toLong()) },
                    seasonCount = value.data.seasonCount?.let { seasonCount ->
                        mapper.context.resources.getQuantityString(
                            R.plurals.serials,
                            seasonCount,
                            seasonCount
                        )
                    }
                ),
                personsList = value.data.persons
            )
        )
    }
}
