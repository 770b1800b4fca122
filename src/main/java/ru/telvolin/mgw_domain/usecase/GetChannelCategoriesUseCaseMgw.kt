/*
 * Returns a Single of play-bill categories for the given subject IDs: it uses the stored channel
 * genres, or updated ones when none are stored, and keeps only those whose id string is in
 * subjectIDs.
 */
package ru.telvolin.mgw_domain.usecase

import kotlinx.coroutines.rx2.rxSingle

import ru.telvolin.epg_domain.usecase.GetChannelCategoriesUseCase
import ru.telvolin.mgw_domain.repository.LocalGenresRepository
import ru.telvolin.mtstv.toPlayBillCategory

import timber.log.Timber

class GetChannelCategoriesUseCaseMgw(
    private val localGenresRepository: LocalGenresRepository,
    private val updateGenresUseCase: UpdateGenresUseCase
) : GetChannelCategoriesUseCase {
    override fun invoke(subjectIDs: ArrayList<String>) = run {
        Timber.i("invoke: subjectIDs size = ${subjectIDs.size}")

        // rxSingle is cold, so the genre lookup runs on subscription, not when invoke is called.
        rxSingle {
            val localGenres = localGenresRepository.getChannelGenres()
            Timber.i("invoke: localGenres size = ${localGenres.size}")

            // Fall back to fetching genres when none are stored locally
            if (localGenres.isNotEmpty()) {
                localGenres
            } else {
                // A failed update gives an empty list, so the Single emits no categories instead
                // of an error.
                updateGenresUseCase( Unit ).getOrElse { emptyList() }
            }.filter { subjectIDs.contains(it.id.toString()) }
        }.map { genres ->
            genres.map { it.toPlayBillCategory() }
        }
    }
}
