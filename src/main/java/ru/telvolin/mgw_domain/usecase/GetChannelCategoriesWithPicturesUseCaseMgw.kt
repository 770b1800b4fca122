package ru.telvolin.mgw_domain.usecase

import kotlinx.coroutines.rx2.rxSingle

import ru.telvolin.epg_domain.usecase.GetChannelCategoriesWithPictures
import ru.telvolin.mgw_domain.repository.LocalGenresRepository
import ru.telvolin.mtstv.toPlayBillCategory

import timber.log.Timber

class GetChannelCategoriesWithPicturesUseCaseMgw(
    private val localGenresRepository: LocalGenresRepository,
    private val updateGenresUseCase: UpdateGenresUseCase
) : GetChannelCategoriesWithPictures {
    /**
     * subjectId is only logged. Every genre is returned, with no filtering by it.
     */
    override fun invoke(subjectId: String?) = run {
        Timber.i("invoke: id = $subjectId")

        rxSingle {
            val localGenres = localGenresRepository.getChannelGenres()
            Timber.i("invoke: localGenres size = ${localGenres.size}")

            // Fall back to fetching genres when none are stored locally
            if (localGenres.isNotEmpty()) {
                localGenres
            } else {
                // A failed update gives an empty list, not an error, so the caller sees no
                // categories.
                updateGenresUseCase( Unit ).getOrElse { emptyList() }
            }
        }.map { genres ->
            genres.map { it.toPlayBillCategory() }
        }
    }
}
