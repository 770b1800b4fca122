/*
 * Serves the programmes that follow a given programme on a channel. Cached programmes after its
 * end time are returned if there are any. Otherwise a week of schedule is fetched from the
 * network, converted to PlaybillDetailsForUI, written to the cache and returned. A time-shift
 * depth check runs before both paths and can throw, so even cached results are not returned for a
 * programme too far ahead.
 */
package ru.telvolin.mgw_domain.usecase

import java.util.Calendar

import ru.telvolin.epg_domain.EpgUtils
import ru.telvolin.epg_domain.ProgramsCacheRepository
import ru.telvolin.epg_domain.usecase.GetProgramsAfterUseCase
import ru.telvolin.mgw_domain.model.program.ProgramSortType
import ru.telvolin.mgw_domain.repository.NetworkProgramsRepository
import ru.telvolin.mtstv.resources.StringProvider
import ru.telvolin.mtstv.toPlaybillModel
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

import timber.log.Timber

class GetProgramsAfterUseCaseMgw(
    private val localProgramsRepository: ProgramsCacheRepository,
    private val networkProgramsRepository: NetworkProgramsRepository,
    private val stringProvider: StringProvider
) : GetProgramsAfterUseCase() {

    override suspend fun run(params: Params): List<PlaybillDetailsForUI> {

        val channelId = params.channel.id.toString()
        val latestProgramTime = params.program.endTime
        val oneDayMillis = EpgUtils.ONE_DAY
        // This point is one day past the programme's start, not its end, and it is what gets
        // compared against now below.
        val latestTime = params.program.startTime + oneDayMillis

        //получаем все уже загруженные из кэша программы
        val programsFromCache = localProgramsRepository.getProgramsAfter(channelId, latestProgramTime)

        val nowMillis = System.currentTimeMillis()
        Timber.tag(this::class.java.simpleName).i("programsSize = ${programsFromCache.size}")

        val shiftInterval = latestTime - nowMillis
        // A positive interval means latestTime is in the future. Only an interval larger than
        // TIME_SHIFT_DEPTH fails, and it fails even when the cache already holds programmes.
        if (shiftInterval > EpgUtils.TIME_SHIFT_DEPTH) {
            throw IllegalStateException("TIME_SHIFT_EXCEEDED_ERROR")
        }

        if (programsFromCache.isNotEmpty()) { // в кэше есть следующие программы
            // Entries whose isEmpty() reports true are dropped from the cached result.
            return programsFromCache.filterNot { it.isEmpty() }
        } else {
            //подготовка даты до которой будем загружать следующую неделю
            //находим конец дня самой поздней программы и добавляем 7 дней (неделя)
            val startAfterDate = Calendar.getInstance().apply {
                timeInMillis = latestProgramTime
                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 59)
                set(Calendar.SECOND, 59)
                // Example: an end time of 14:30:12.345 becomes 23:59:59.345 seven days later.
                // Milliseconds are left as they were, and Calendar.getInstance works in the
                // default time zone.
                add(Calendar.DAY_OF_YEAR, 7)
            }.timeInMillis

            //попытка получить из сети если программы не обнаружены
            val networkPrograms = networkProgramsRepository.getProgramsByTimeRange(
                channelLimit = 100,
                startTimeFrom = latestProgramTime,
                startTimeTo = startAfterDate,
                sortType = ProgramSortType.ASC,
                channelIds = listOf(params.channel.id.toString())
            ).firstOrNull()?.programs.orEmpty().map { it.toPlaybillModel(stringProvider::getString) }

            localProgramsRepository.addPlaybills(networkPrograms)

            return networkPrograms
        }
    }
}
