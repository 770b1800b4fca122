/*
 * Caches programmes in memory for reading by channel, by time and by calendar day. Writers add or
 * replace programmes by id and prune whole days against the platform's playbill versions. Every
 * change that adds programmes or drops any emits on cacheChanged. Readers get lists sorted by
 * start time.
 */
package ru.telvolin.mtstv.common.programs

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.telvolin.epg_domain.ProgramsCacheRepository
import ru.telvolin.mtstv.mgw_orwell_api.domain.TimezoneProvider
import ru.elsavo.common_api.entity.channel.ChannelPlaybillVersions
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

/**
 * In-memory programme cache: channel id -> programme id -> programme. Days are keyed yyyyMMdd in
 * the user's timezone (the key form of the playbill versions). Writes that come from use cases run
 * in [scope] on the IO dispatcher.
 */
class ProgramsCacheRepositoryImpl(
    dispatcher: CoroutineDispatcher,
    private val timezoneProvider: TimezoneProvider
) : ProgramsCacheRepository {

    /**
     * SupervisorJob keeps the scope alive after a failed launch, so later updatePlaybill calls
     * still run.
     */
    val scope = CoroutineScope(SupervisorJob() + dispatcher)

    /**
     * The inner maps are keyed by programme id, so adding a programme again replaces it and never
     * duplicates it.
     */
    private val programs = ConcurrentHashMap<String, MutableMap<String, PlaybillDetailsForUI>>()
    private val changedProgramKeys = ConcurrentHashMap.newKeySet<String>()
    /**
     * Serialized because onNext may come at once from scope coroutines and from callers' threads.
     */
    private val cacheChangedSubject = PublishSubject.create<Unit>().toSerialized()

    /** The platform's current programmes of each channel, as last reported. */
    @Volatile
    var currentPrograms: List<*> = emptyList<Any>()
        private set

    override val cacheChanged: Observable<Unit> = cacheChangedSubject.hide()

    /**
     * A new formatter on each call, because SimpleDateFormat cannot be shared across threads. For
     * example, a start at 22:00 UTC gets the next day's key in a UTC+3 zone.
     */
    private fun dayKey(time: Long): String =
        SimpleDateFormat("yyyyMMdd", Locale.ROOT).apply {
            // An empty timezone from the provider falls back to the device default.
            timeZone = TimeZone.getTimeZone(timezoneProvider().ifEmpty { TimeZone.getDefault().id })
        }.format(time)

    private fun channel(channelId: String): List<PlaybillDetailsForUI> =
        programs[channelId]?.values?.sortedBy { it.startTime }.orEmpty()

    override fun getProgramsForChannel(channelId: String, timeStamp: Long, isCatchUpAvailable: Boolean): List<PlaybillDetailsForUI> {
        val day = dayKey(timeStamp)
        val now = System.currentTimeMillis()
        // Without catch-up, programmes that have already ended are dropped. One ending exactly now
        // is dropped too.
        return channel(channelId).filter { dayKey(it.startTime) == day && (isCatchUpAvailable || it.endTime > now) }
    }

    /**
     * A programme that ends exactly at time counts as before. One that spans time is in neither
     * this list nor getProgramsAfter.
     */
    override fun getProgramsBefore(channelId: String, time: Long): List<PlaybillDetailsForUI> =
        channel(channelId).filter { it.endTime <= time }

    override fun getProgramsAfter(channelId: String, time: Long): List<PlaybillDetailsForUI> =
        channel(channelId).filter { it.startTime >= time }

    override fun getPlaybillById(id: String): PlaybillDetailsForUI? =
        programs.values.firstNotNullOfOrNull { it[id] }

    /**
     * The cache is checked first, then the platform's current list. Start is inclusive and end is
     * exclusive, so at a boundary only the next programme matches.
     */
    override fun getCurrentProgramForChannel(channelId: String): PlaybillDetailsForUI? {
        val now = System.currentTimeMillis()
        return programs[channelId]?.values?.firstOrNull { now >= it.startTime && now < it.endTime }
            ?: currentPrograms.filterIsInstance<PlaybillDetailsForUI>()
                .firstOrNull { it.channelId == channelId && now >= it.startTime && now < it.endTime }
    }

    override fun addPlaybills(playbills: List<PlaybillDetailsForUI>) {
        if (playbills.isEmpty()) return
        playbills.forEach { programs.getOrPut(it.channelId) { ConcurrentHashMap() }[it.id] = it }
        // Emits once per batch; an empty list emits nothing.
        cacheChangedSubject.onNext(Unit)
    }

    override fun updatePlaybill(playbill: PlaybillDetailsForUI) {
        // Asynchronous: a read made just after this call may not see the programme yet.
        scope.launch { addPlaybills(listOf(playbill)) }
    }

    override fun updatePrograms(channelKey: String, programs: List<PlaybillDetailsForUI>) {
        if (programs.isEmpty()) return
        val channelPrograms = this.programs.getOrPut(channelKey) { ConcurrentHashMap() }
        programs.forEach { channelPrograms[it.id] = it }
        cacheChangedSubject.onNext(Unit)
    }

    override fun updateCurrentPrograms(programs: List<*>) {
        currentPrograms = programs
        // The lists of each channel's programmes are kept with that channel's programmes.
        addPlaybills(programs.filterIsInstance<List<*>>().flatten().filterIsInstance<PlaybillDetailsForUI>())
    }

    override fun setProgramsChanged(programKeys: List<String>, changed: Boolean) {
        if (changed) changedProgramKeys.addAll(programKeys) else changedProgramKeys.removeAll(programKeys.toSet())
    }

    /** Whether the programme was fetched anew since it was last marked unchanged. */
    fun isProgramChanged(programKey: String): Boolean = programKey in changedProgramKeys

    /** Keeps, per channel, only the days [versions] still lists as valid; other cached days are dropped. */
    override fun validateCache(versions: ChannelPlaybillVersions) {
        var removed = false
        programs.forEach { (channelId, channelPrograms) ->
            val validDays = versions.channelVersionMap[channelId]?.map { it.dateKey }?.toSet().orEmpty()
            // A channel missing from versions has no valid days, so all its programmes are
            // dropped. removeAll comes before the || so it always runs.
            removed = channelPrograms.values.removeAll { dayKey(it.startTime) !in validDays } || removed
        }
        if (removed) cacheChangedSubject.onNext(Unit)
    }

    override fun applyPlaybillVersions(old: ChannelPlaybillVersions, new: ChannelPlaybillVersions) {
        var removed = false
        new.channelVersionMap.forEach { (channelId, newDays) ->
            val oldDays = old.channelVersionMap[channelId]?.associate { it.dateKey to it.version } ?: return@forEach
            // Only days present in both sets with different versions are stale. A day that appears
            // only in new keeps its programmes.
            val staleDays = newDays.filter { oldDays[it.dateKey] != null && oldDays[it.dateKey] != it.version }
                .map { it.dateKey }.toSet()
            if (staleDays.isNotEmpty()) {
                // == true covers a channel with no cached programmes.
                removed = programs[channelId]?.values?.removeAll { dayKey(it.startTime) in staleDays } == true || removed
            }
        }
        if (removed) cacheChangedSubject.onNext(Unit)
    }

    override fun keepCurrentDayOnly() {
        // Drops every programme not starting today, including one that started yesterday and runs
        // past midnight.
        val today = dayKey(System.currentTimeMillis())
        var removed = false
        programs.values.forEach { channelPrograms ->
            removed = channelPrograms.values.removeAll { dayKey(it.startTime) != today } || removed
        }
        if (removed) cacheChangedSubject.onNext(Unit)
    }
}
