/*
 * Turns each VodMeta it receives into one DescriptionData and passes it straight to the wrapped
 * collector, without filtering. Fields that every item has come from contentMeta. Movie-only
 * details are read through a safe cast to MovieMeta, and the season count through a cast to
 * SeriesMeta. DescriptionFlow installs this collector on the upstream flow.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_content_screen_impl.features.description.DescriptionData
import ru.telvolin.feature_content_screen_impl.utils.contentScreenName
import ru.telvolin.mgw_content_api.models.MovieMeta
import ru.telvolin.mgw_content_api.models.SeriesMeta
import ru.telvolin.mgw_content_api.models.VodMeta

internal class DescriptionCollector(
    private val collector: FlowCollector<DescriptionData>,
) : FlowCollector<VodMeta> {
    /**
     * A value that is not a MovieMeta gets empty qualities, false for isSurroundSound and
     * allowedDownload, and a null duration. A value that is not a SeriesMeta gets a null
     * seasonCount. For example, a SeriesMeta input carries its seasonsCount but reports no
     * qualities and no download permission.
     */
    override suspend fun emit(value: VodMeta) {
        // This runs in the collecting coroutine, and an exception from the downstream collector
        // propagates out of this emit to the upstream flow.
        collector.emit(
            DescriptionData(
                title = value.contentMeta.title,
                shortDescription = value.contentMeta.shortDescription,
                release = value.contentMeta.releaseYear,
                genres = value.contentMeta.genres,
                countries = value.contentMeta.countries,
                ageRestriction = value.contentMeta.ageRestriction,
                qualities = (value as? MovieMeta)?.qualities.orEmpty(),
                isSurroundSound = (value as? MovieMeta)?.isSurroundSound ?: false,
                audioTracks = value.contentMeta.audioTracks,
                subtitleTracks = value.contentMeta.subtitleTracks,
                ratings = value.contentMeta.rating,
                duration = (value as? MovieMeta)?.duration,
                persons = value.contentMeta.persons,
                seasonCount = (value as? SeriesMeta)?.seasonsCount,
                allowedDownload = (value as? MovieMeta)?.allowedDownload ?: false,
                gid = value.contentMeta.gid,
                hid = value.contentMeta.hid,
                screenName = value.contentScreenName(),
            )
        )
    }
}
