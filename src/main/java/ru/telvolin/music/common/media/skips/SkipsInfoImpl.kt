/*
 * Immutable snapshot of skip state: whether skips are unlimited, the hourly cap, how many skips
 * remain, and when the next one comes back (epoch millis, or 0 when none is pending).
 * SkipsCalculatorImpl builds a new one on every state change and reads a user's limits through
 * fromUser.
 */
package ru.telvolin.music.common.media.skips

import ru.telvolin.music.common.media.control.SkipsInfo
import ru.telvolin.music.data.user.UserData

data class SkipsInfoImpl(
    val unlimitedSkips: Boolean, val maxSkipsPerHour: Int,
    val remaining: Int, val skipRestoreTimeMs: Long
) : SkipsInfo {

    override fun unlimitedSkips(): Boolean {
        return unlimitedSkips
    }

    override fun skipRestoreTimeMs(): Long {
        return skipRestoreTimeMs
    }

    override fun remaining(): Int {
        return remaining
    }

    override fun maxSkipsPerHour(): Int {
        return maxSkipsPerHour
    }

    companion object {
        /**
         * Only the user's subscription flag decides unlimited skips, and the restore time starts
         * at 0 because no skip is pending yet.
         */
        fun fromUser(user: UserData): SkipsInfo {
            val unlimited = user.isSubscribed
            val maxSkips = if (unlimited) Int.MAX_VALUE else SKIPS_PER_HOUR
            return SkipsInfoImpl(unlimited, SKIPS_PER_HOUR, maxSkips, 0)
        }

        private const val SKIPS_PER_HOUR = 5

        @JvmStatic
        val UNAUTHORIZED_SKIPS: SkipsInfoImpl =
            SkipsInfoImpl(false, SKIPS_PER_HOUR, SKIPS_PER_HOUR, 0)
    }
}
