/*
 * Answers the screensavers already held by the local repository, wrapped in a Single so the read
 * runs on subscription.
 */
package ru.telvolin.mtstv.screensaver.impl.model.usecase

import io.reactivex.Single
import ru.telvolin.mtstv.screensaver.impl.entity.Screensaver
import ru.telvolin.mtstv.screensaver.impl.model.data.repository.LocalScreensaverRepository

/** The screensavers prepared for showing, kept in [localScreensaverRepository]. */
class ScreensaverUseCase(
    val localScreensaverRepository: LocalScreensaverRepository
) {
    fun getScreensaverList(): Single<List<Screensaver>> = Single.fromCallable {
        // Entries that are not Screensaver instances are skipped.
        localScreensaverRepository.screensaverItems.filterIsInstance<Screensaver>()
    }
}
