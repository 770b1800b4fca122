/*
 * Refreshes programs for channels whose cached EPG is running low, once right away and then on a
 * timer. Each run call cancels earlier jobs in the shared scope before launching a new one. The
 * launched job reads the changed channel result and picks candidate channels. It passes their
 * platform ids to the update use case and, if the delay is positive, repeats with fresh counts
 * after each delay.
 */
package ru.telvolin.epg_domain.usecase.implementation

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import ru.telvolin.epg_domain.repository.ChannelRepo
import ru.telvolin.epg_domain.usecase.EpgCacheUpdateExpiredUseCase
import ru.telvolin.epg_domain.usecase.EpgCacheUpdateParam
import ru.telvolin.epg_domain.usecase.GetEpgCountForChannelUseCase
import ru.telvolin.epg_domain.usecase.UpdateCurrentProgramsForUseCase
import ru.elsavo.common_api.dom.CoroutineUseCase

import timber.log.Timber

class EpgCacheUpdateExpiredUseCaseImpl(
    private val channelRepo: ChannelRepo,
    private val updateCurrentProgramsForUseCase: UpdateCurrentProgramsForUseCase,
    private val getEpgCountForChannelUseCase: GetEpgCountForChannelUseCase,
    dispatcherIo: CoroutineDispatcher
) : EpgCacheUpdateExpiredUseCase, CoroutineUseCase {

    /**
     * The supervisor job keeps the scope usable after a launch fails, and the handler logs that
     * failure.
     */
    private val coroutineScope: CoroutineScope =
        CoroutineScope(
            context = dispatcherIo + CoroutineExceptionHandler { _, throwable ->
                Timber.e(throwable)
            } + SupervisorJob()
        )

    override fun run(params: EpgCacheUpdateParam) {
        Timber.i("execute: isForced = ${params.isForced}")
        // Ending the previous job here leaves only one periodic refresh active; cancellation takes
        // effect at that job's next suspension point.
        coroutineScope.coroutineContext.cancelChildren()
        coroutineScope.launch {
            val channelResult = channelRepo.getChannelChangedResult()
            Timber.i("execute: channelResult = $channelResult")
            val channelsCandidate = if (params.isForced) {
                channelResult.filteredChannels
            } else {
                // Counts come paired with channels: a channel with a count of 5 is refreshed, and
                // one with 6 is skipped.
                getEpgCountForChannelUseCase.run(channelResult.filteredChannels)
                    .filter { it.second <= 5 }
                    .map { it.first }
            }
            updateCurrentProgramsForUseCase(UpdateCurrentProgramsForUseCase.Params(channelsCandidate.map { it.platformId }))

            // A zero or negative delay gives a single refresh with no loop.
            if (params.updateDelay <= 0) return@launch

            if (!isActive) return@launch
            delay(params.updateDelay)
            var channels = getEpgCountForChannelUseCase.run(channelRepo.getChannelChangedResult().filteredChannels)
            // periodically refresh channels with almost no cached EPG left
            while (true) {
                // The loop is stricter than the first pass: a count of 1 is refreshed, and 2 is
                // not.
                channels = channels.filter { it.second <= 1 }
                updateCurrentProgramsForUseCase(UpdateCurrentProgramsForUseCase.Params(channels.map { it.first.platformId }))

                if (!isActive) return@launch
                delay(params.updateDelay)
                channels = getEpgCountForChannelUseCase.run(channelRepo.getChannelChangedResult().filteredChannels)
            }
        }
    }

    companion object
}
