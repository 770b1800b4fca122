/*
 * Serves the programmes that come before a given programme on a channel. Cached programmes before
 * its start time are returned when there are any. Otherwise a week of schedule ending at the
 * programme's end is loaded from the network, converted, cached and returned. A check against
 * TIME_SHIFT_DEPTH runs first and throws when the day before the programme lies too far in the
 * past, which stops both paths.
 */
package ru.telvolin.mgw_domain.usecase

import java.util.Calendar

import ru.telvolin.epg_domain.EpgUtils
import ru.telvolin.epg_domain.ProgramsCacheRepository
import ru.telvolin.epg_domain.usecase.GetProgramsBeforeUseCase
import ru.telvolin.mgw_domain.model.program.ProgramSortType
import ru.telvolin.mgw_domain.repository.NetworkProgramsRepository
import ru.telvolin.mtstv.resources.StringProvider
import ru.telvolin.mtstv.toPlaybillModel
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

import timber.log.Timber

class GetProgramsBeforeUseCaseMgw(
    private val localProgramsRepository: ProgramsCacheRepository,
    private val networkProgramsRepository: NetworkProgramsRepository,
    private val stringProvider: StringProvider
) : GetProgramsBeforeUseCase() {

    override suspend fun run(params: Params): List<PlaybillDetailsForUI> {

        val channelId = params.channel.id.toString()
        val earliestProgramTime = params.program.startTime
        val oneDayMillis = EpgUtils.ONE_DAY
        // This is one day before the programme's start, and its distance back from now decides
        // whether the request stays within the time-shift depth.
        val earliestTime = earliestProgramTime - oneDayMillis

        //получаем все уже загруженные из кэша программы
        val programsFromCache = localProgramsRepository.getProgramsBefore(channelId, earliestProgramTime)

        val nowMillis = System.currentTimeMillis()
        Timber.tag(this::class.java.simpleName).i("programsSize = ${programsFromCache.size}")

        // Unlike the forward case, a larger value here means earliestTime lies further in the
        // past.
        val shiftInterval = nowMillis - earliestTime
        if (shiftInterval > EpgUtils.TIME_SHIFT_DEPTH) {
            throw IllegalStateException("TIME_SHIFT_EXCEEDED_ERROR")
        }

        if (programsFromCache.isNotEmpty()) { // в кэше есть предыдущие программы
            return programsFromCache.filterNot { it.isEmpty() }
        } else {
            //подготовка даты от которой будем загружать предыдущую неделю
            //находим начало дня самой ранней программы и отнимаем 7 дней (неделя)
            val startBeforeDate = Calendar.getInstance().apply {
                // The window is anchored on the end time, not on the start used for the cache
                // query and the depth check. For example, an end at 01:15 gives local midnight of
                // that day minus seven days, with the milliseconds carried over.
                timeInMillis = params.program.endTime
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                add(Calendar.DAY_OF_YEAR, -7)
            }.timeInMillis

            //попытка получить из сети если программы не обнаружены
            val networkPrograms = networkProgramsRepository.getProgramsByTimeRange(
                channelLimit = 100,
                startTimeFrom = startBeforeDate,
                startTimeTo = params.program.endTime,
                sortType = ProgramSortType.ASC,
                channelIds = listOf(params.channel.id.toString())
            ).firstOrNull()?.programs.orEmpty().map { it.toPlaybillModel(stringProvider::getString) }

            localProgramsRepository.addPlaybills(networkPrograms)

            return networkPrograms
        }
    }
}
