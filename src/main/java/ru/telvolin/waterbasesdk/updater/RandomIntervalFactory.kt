/*
 * Builds a RandomInterval by shifting a base interval up or down by a random percent. The percent
 * is picked in tenths between zero and the configured maximum, which must lie in 0..100.
 */
package ru.telvolin.waterbasesdk.updater

import android.util.Log
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.NoSuchElementException
import kotlin.random.Random
import kotlin.random.nextInt

internal class RandomIntervalFactory(
    private val maxRandomPercent: Int
) : IRandomIntervalFactory {

    init {
        require(maxRandomPercent in 0..100) {
            "Percent value must be in range 0..100"
        }
    }

    override fun randomize(interval: Long): RandomInterval {
        val seed = System.currentTimeMillis()

        // Seeded from the clock, so calls in the same millisecond draw the same sign and percent.
        val random = Random(seed)
        val intervalSign = listOf(1, -1).random(random)
        // Percent is picked in tenths, so the range is scaled by 10
        val randomRangePercent = with(maxRandomPercent * 10) {
            0..this
        }
        val percent: Float = try {
            val randIntPercent = random.nextInt(randomRangePercent)
            BigDecimal((randIntPercent / 10f).toString())
                .setScale(1, RoundingMode.CEILING)
                .toFloat() * intervalSign
        } catch(e: IllegalArgumentException) {
            throw NoSuchElementException(e.message)
        }

        // Integer division comes first. With a 5% maximum, a draw of 37 and sign -1 give -3.7, so
        // 180000 becomes 1800 * -3.7 = -6660 and a final 173340.
        val value = ((interval / 100) * percent).toInt()

        val finalInterval = value + interval
        val updateSign = if (percent > 0) "+" else ""
        Log.d(
            TAG,
            "Initial interval - $interval ms, Randomized interval - $finalInterval ms ($updateSign$value ms, $updateSign$percent%) "
        )
        return RandomInterval(
            initial = interval,
            randomized = finalInterval
        )
    }

    companion object {
        private const val TAG = "RandomIntervalFactory"
    }

}
