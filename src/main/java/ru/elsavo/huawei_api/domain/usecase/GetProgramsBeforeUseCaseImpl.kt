/*
 * Returns the programs before a given program on one channel, mirroring the after-lookup but keyed
 * on startTime. The cache is read first, then the time-shift check may throw, then a non-empty
 * cache result is returned; only an empty cache triggers the repo fetch. Fetched playbills are
 * mapped, each flagged changed, stored per channel, and awaited from the Single.
 */
package ru.elsavo.huawei_api.domain.usecase

import kotlinx.coroutines.rx2.await

import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import ru.telvolin.epg_domain.EpgUtils
import ru.telvolin.epg_domain.ProgramsCacheRepository
import ru.telvolin.epg_domain.usecase.GetProgramsBeforeUseCase
import ru.telvolin.epg_domain.usecase.GetProgramsBeforeUseCase.Params
import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.entity.channels.PlaybillsResponse.ChannelPlaybill
import ru.telvolin.mtstv.huawei.api.data.mapper.PlaybillDetailMapper
import ru.telvolin.mtstv.huawei.api.domain.usecase.PlayBillsRepo
import timber.log.Timber

class GetProgramsBeforeUseCaseImpl(
    private val playbillsRepo: PlayBillsRepo,
    private val programCache: ProgramsCacheRepository,
    private val playbillDetailMapper: PlaybillDetailMapper
) : GetProgramsBeforeUseCase() {

    // The repo contract's Single is raw; its implementation emits the channels' playbills.
    @Suppress("UNCHECKED_CAST")
    override suspend fun run(params: Params): List<PlaybillDetailsForUI> {
        val cachedPrograms = programCache.getProgramsBefore(params.channel.platformId, params.program.startTime)

        // Throws when startTime minus ONE_DAY is more than TIME_SHIFT_DEPTH in the past; for
        // example, with startTime equal to now, the difference is ONE_DAY, so it throws only if
        // ONE_DAY exceeds TIME_SHIFT_DEPTH.
        if (System.currentTimeMillis() - (params.program.startTime - EpgUtils.ONE_DAY) > EpgUtils.TIME_SHIFT_DEPTH) {
            //Start of the program is too far away
            //from the current time
            error("TIME_SHIFT_EXCEEDED_ERROR")
        }
        // A cache hit skips the network entirely, even if the cached list is partial.
        if (cachedPrograms.isNotEmpty()) return cachedPrograms
        // The single requested platformId means only response.first() is used; an empty response
        // list throws there, and a failure is logged before await rethrows it.
        return (playbillsRepo
            .getPlaybillsBefore(
                listOf(params.channel.platformId),
                params.program.startTime,
                false,
            ) as Single<List<ChannelPlaybill>>)
            .map { response ->
                response.first().playbillLites?.map { playbillLite ->
                    playbillDetailMapper.detailsFromPlaybillLite(playbillLite)
                } ?: emptyList()
            }
            .doOnSuccess { programs ->
                programs.forEach { program ->
                    programCache.setProgramsChanged(listOf(program.id), true)
                }
                // Grouping lets each channel's programs reach updatePrograms in one call.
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
