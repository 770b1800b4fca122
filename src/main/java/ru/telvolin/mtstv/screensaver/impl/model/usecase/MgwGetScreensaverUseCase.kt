/*
 * Builds screensavers from the gateway's screensaver shelf. It keeps only the screensaver items
 * that have a non-blank image and maps each one to a Screensaver. The mapping joins genres and
 * countries, parses a parental rating from the age restriction and adds an original logo when
 * there is one.
 */
package ru.telvolin.mtstv.screensaver.impl.model.usecase

import ru.elsavo.huawei_api.mgw.model.domain.ShelfItemScreensaver
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.screensaver.impl.entity.Screensaver
import ru.telvolin.mtstv.screensaver.impl.model.data.repository.MgwScreensaverRepository

/** Loads the screensaver shelf and keeps the cards that have a picture to show. */
class MgwGetScreensaverUseCase(
    private val repository: MgwScreensaverRepository
) {
    /**
     * Items of other shelf types are dropped without notice. Genres ["Drama", "Comedy"] become
     * "Drama, Comedy", and an empty list gives "". A blank screensaver logo becomes null, so
     * callers can test for its absence.
     */
    suspend operator fun invoke(): List<Screensaver> =
        repository.getScreensaverData().items
            .filterIsInstance<ShelfItemScreensaver>()
            .filter { it.imageUrl.isNotBlank() }
            .map { item ->
                Screensaver(
                    id = item.gid,
                    imageUrl = item.imageUrl,
                    titleImageUrl = item.titleLogoUrl,
                    description = item.shortDescription,
                    meta = Screensaver.MetaInfo(
                        release = item.releaseYear,
                        genre = item.genres.joinToString(", "),
                        countries = item.countries.joinToString(", "),
                        episodeCount = item.seasonsCount,
                    ),
                    rating = ParentControlRating.fromString(item.ageRestriction),
                    originalLogoUrl = item.screensaverLogoUrl.takeIf { it.isNotBlank() },
                )
            }
}
