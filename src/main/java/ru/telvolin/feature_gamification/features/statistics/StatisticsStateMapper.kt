/*
 * Holds the Android context that the statistics reducer uses for resource lookups. It also builds
 * the watched-content counters and supplies the fixed chart axis labels, listed from the largest
 * value down to zero.
 */
package ru.telvolin.feature_gamification.features.statistics

import android.content.Context
import androidx.annotation.IntRange
import androidx.annotation.PluralsRes
import ru.telvolin.feature_gamification.ui.statistics.models.ContentWatchStatistic

class StatisticsStateMapper(val context: Context) {

      /**
       * count both selects the plural form and fills the string's format placeholder.
       */
      internal fun getWatchedContentModel(
        @PluralsRes pluralId: Int,
        @IntRange(from = 0L) count: Int
    ) = ContentWatchStatistic(
        title = context.resources.getQuantityString(pluralId, count, count),
        count = count
    )

    companion object {
        val weekScale = listOf("10 ч", "5 ч", "0 ч")
        val yearScale = listOf("30 ч", "15 ч", "0 ч")
    }
}
