/*
 * Fetches the current programs for a list of channels from the network, converts each program to a
 * playbill model, saves all of them in the programs cache and returns them grouped by channel.
 */
package ru.telvolin.mgw_domain.usecase

import ru.telvolin.epg_domain.ProgramsCacheRepository
import ru.telvolin.epg_domain.usecase.UpdateCurrentProgramsForUseCase
import ru.telvolin.mgw_domain.repository.NetworkProgramsRepository
import ru.telvolin.mtstv.resources.StringProvider
import ru.telvolin.mtstv.toPlaybillModel

import timber.log.Timber

class UpdateCurrentProgramsUseCaseMgw(
    private val localProgramsRepository: ProgramsCacheRepository,
    private val networkProgramsRepository: NetworkProgramsRepository,
    private val stringProvider: StringProvider,
) : UpdateCurrentProgramsForUseCase() {

    override suspend fun run(params: Params) = kotlin.run {

        // Read once, so every channel in this request is queried against the same moment: the
        // requested time, or the device clock when none is given.
        val localTime = params.epgsNowTime ?: System.currentTimeMillis()

        Timber.tag(UpdateCurrentProgramsUseCaseMgw::class.java.simpleName).i("channelsSize = ${params.channelIds.size}")

        // The result holds one inner list per channel returned by the repository, in that order;
        // each program is converted with stringProvider's getString as its string lookup.
        val playbillsForChannels = networkProgramsRepository.getProgramsByRange(
            CHANNELS_RANGE,
            localTime,
            CHANNELS_RANGE,
            CHANNELS_RANGE,
            params.channelIds
        ).map { channel -> channel.programs.map { program -> program.toPlaybillModel(stringProvider::getString) } }

        // The cache gets one flat list, while the caller gets the per-channel grouping; if
        // addPlaybills throws, nothing is returned.
        localProgramsRepository.addPlaybills(playbillsForChannels.flatten())
        playbillsForChannels
    }

    companion object {
        /**
         * The same value is passed for three arguments of getProgramsByRange, so changing it
         * changes all three.
         */
        private const val CHANNELS_RANGE = 20
    }
}
