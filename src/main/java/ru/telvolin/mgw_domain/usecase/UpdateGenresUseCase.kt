/*
 * Replaces all locally stored channel genres with the list fetched from the network and returns
 * that list.
 */
package ru.telvolin.mgw_domain.usecase

import ru.telvolin.mgw_domain.model.genres.MgwChannelGenre
import ru.telvolin.mgw_domain.repository.LocalGenresRepository
import ru.telvolin.mgw_domain.repository.NetworkGenresRepository
import ru.elsavo.common_api.dom.BaseCoroutineUseCase

import timber.log.Timber

class UpdateGenresUseCase(
    private val networkGenresRepository: NetworkGenresRepository,
    private val localGenresRepository: LocalGenresRepository
) : BaseCoroutineUseCase<Unit, List<MgwChannelGenre>>() {

    override suspend fun run(params: Unit): List<MgwChannelGenre> {
        val channelGenres = networkGenresRepository.getChannelGenres()
        Timber.i("network genres size = ${channelGenres.size}")
        // Deleting only after the fetch succeeds keeps the old genres when the network call fails;
        // an empty fetched list still clears local storage.
        localGenresRepository.deleteAll()
        localGenresRepository.addGenres(channelGenres)
        return channelGenres
    }
}
