/*
 * Returns the programs after a given program on one channel, using the program cache when it holds
 * any and otherwise fetching playbills from the repo. The time-shift check runs after the cache
 * read but before either result is returned, so it applies to cached results too. Fetched
 * playbills become UI details, are flagged changed and are written back to the cache, and the
 * coroutine suspends on the Single via await.
 */
package ru.elsavo.huawei_api.domain.usecase

import kotlinx.coroutines.rx2.await

import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import ru.telvolin.epg_domain.EpgUtils
import ru.telvolin.epg_domain.ProgramsCacheRepository
import ru.telvolin.epg_domain.usecase.GetProgramsAfterUseCase
import ru.telvolin.epg_domain.usecase.GetProgramsAfterUseCase.Params
import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.entity.channels.PlaybillsResponse.ChannelPlaybill
import ru.telvolin.mtstv.huawei.api.data.mapper.PlaybillDetailMapper
import ru.telvolin.mtstv.huawei.api.domain.usecase.PlayBillsRepo
import timber.log.Timber

class GetProgramsAfterUseCaseImpl(
    private val playbillsRepo: PlayBillsRepo,
    private val programCache: ProgramsCacheRepository,
    private val playbillDetailMapper: PlaybillDetailMapper
) : GetProgramsAfterUseCase() {

    // The repo contract's Single is raw; its implementation emits the channels' playbills.
    @Suppress("UNCHECKED_CAST")
    override suspend fun run(params: Params): List<PlaybillDetailsForUI> {
        val cachedPrograms = programCache.getProgramsAfter(params.channel.platformId, params.program.endTime)
        // error() throws IllegalStateException when startTime plus ONE_DAY lies more than
        // TIME_SHIFT_DEPTH ahead of the current time.
        if (params.program.startTime + EpgUtils.ONE_DAY - System.currentTimeMillis() > EpgUtils.TIME_SHIFT_DEPTH) {
            //Start of the program is too far away
            //from the current time
            error("TIME_SHIFT_EXCEEDED_ERROR")
        }
        // An empty cache list falls through to the network fetch.
        if (cachedPrograms.isNotEmpty()) return cachedPrograms
        // Only the first ChannelPlaybill is read, since one platformId is sent; an empty response
        // makes first() throw, and null playbillLites yields an empty list. Errors are logged,
        // then await rethrows them.
        return (playbillsRepo.getPlaybillsAfter(
            listOf(params.channel.platformId),
            params.program.endTime,
            false,
        ) as Single<List<ChannelPlaybill>>).map { response ->
            response.first().playbillLites?.map { playbillLite ->
                playbillDetailMapper.detailsFromPlaybillLite(playbillLite)
            } ?: emptyList()
        }
            .doOnSuccess { programs ->
                programs.forEach { program ->
                    programCache.setProgramsChanged(listOf(program.id), true)
                }
                // updatePrograms is called once per distinct channelId among the mapped programs.
                programs.groupBy { it.channelId }.forEach { (channelKey, programs) ->
                    programCache.updatePrograms(
                        channelKey = channelKey,
                        programs = programs
                    )
                }
            }
            .doOnError { Timber.e("EPG fail") }
            .await()
    }
}
