package ru.telvolin.epg_domain

import io.reactivex.Observable
import ru.elsavo.common_api.entity.channel.ChannelPlaybillVersions
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

/**
 * Programmes kept in memory per channel. Days whose playbill version changed are dropped by
 * [validateCache] and loaded again on the next request.
 */
interface ProgramsCacheRepository {

    /** Cached programmes of the channel for the day of [timeStamp]; with catch-up also past ones. */
    fun getProgramsForChannel(channelId: String, timeStamp: Long, isCatchUpAvailable: Boolean): List<PlaybillDetailsForUI>

    fun getProgramsBefore(channelId: String, time: Long): List<PlaybillDetailsForUI>

    fun getProgramsAfter(channelId: String, time: Long): List<PlaybillDetailsForUI>

    fun getPlaybillById(id: String): PlaybillDetailsForUI?

    /** The programme on air now on the channel, if the cache holds it. */
    fun getCurrentProgramForChannel(channelId: String): PlaybillDetailsForUI?

    /** Puts programmes of any channels into the cache, replacing those with the same id. */
    fun addPlaybills(playbills: List<PlaybillDetailsForUI>)

    /** Emits each time programmes were added to or removed from the cache. */
    val cacheChanged: Observable<Unit>

    fun updatePlaybill(playbill: PlaybillDetailsForUI)

    fun updatePrograms(channelKey: String, programs: List<PlaybillDetailsForUI>)

    /** Stores the current programme lists of channels as the platform returned them. */
    fun updateCurrentPrograms(programs: List<*>)

    fun setProgramsChanged(programKeys: List<String>, changed: Boolean)

    fun validateCache(versions: ChannelPlaybillVersions)

    /** Drops the days whose version differs between [old] and [new]. */
    fun applyPlaybillVersions(old: ChannelPlaybillVersions, new: ChannelPlaybillVersions)

    fun keepCurrentDayOnly()
}
