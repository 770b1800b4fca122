/*
 * Decides whether cached programme guide data is too old by checking, for each channel, whether
 * its latest programme starts more than an hour from now. If fewer than 55 percent of the channels
 * with a usable start time reach that far, the playbills count as stale. The share is logged
 * before the verdict is returned.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import java.util.concurrent.TimeUnit
import ru.telvolin.mtstv.huawei.api.data.entity.channels.PlaybillsResponse
import timber.log.Timber

class PlaybillsAnalyzer {

    fun playbillsAreStale(playbills: List<PlaybillsResponse.ChannelPlaybill>): Boolean {
        val latestEpgTimeStampForAllChannels = getMaxEpgStartTimeForEachChannel(playbills)
        val minTimeInFuture = getMinTimeInFutureWhereWeMustHaveEpg()
        val percentOfChannelsWhichHaveFutureEpg = latestEpgTimeStampForAllChannels.percentOfTrue {
            it > minTimeInFuture
        }

        Timber.tag(TAG).d("percentOfChannelsWhichHaveFutureEpg: $percentOfChannelsWhichHaveFutureEpg")

        // Integer percent: with 20 counted channels, 10 reaching ahead gives 50, which is stale,
        // and 11 gives 55, which is not. An empty list gives 0, so it is always stale.
        return percentOfChannelsWhichHaveFutureEpg < MINIMUM_PERCENT_OF_SAVED_EPGS
    }

    /**
     * Skips channels with no playbill list or an empty one. A missing start time ranks as 0 when
     * picking the latest programme. A channel whose latest start is missing or 0 is dropped, so it
     * does not count toward the denominator.
     */
    private fun getMaxEpgStartTimeForEachChannel(playbills: List<PlaybillsResponse.ChannelPlaybill>): List<Long> =
        playbills.mapNotNull { it.playbillLites }
            .map { playbillLites ->
                playbillLites.maxByOrNull { it.startTime ?: 0L }
            }
            .mapNotNull { playbillLite -> playbillLite?.startTime }
            .filter { startTime -> startTime != 0L }

    private fun getMinTimeInFutureWhereWeMustHaveEpg(): Long {
        return System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1)
    }

    /** Share of the items that match [predicate], in percent (0 for an empty list). */
    private inline fun <T> List<T>.percentOfTrue(predicate: (T) -> Boolean): Int =
        if (isEmpty()) 0 else count(predicate) * 100 / size

    companion object {
        private const val TAG = "[PlaybillsAnalyzer]"

        private const val MINIMUM_PERCENT_OF_SAVED_EPGS = 55
    }
}
