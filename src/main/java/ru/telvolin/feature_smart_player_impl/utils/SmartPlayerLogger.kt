/*
 * Throttles log output: error, info and warning each pass their Timber call to logIfNotCached,
 * which stores the last log time per message text in a shared map and runs the call only when at
 * least one second has passed.
 */
package ru.telvolin.feature_smart_player_impl.utils

import ru.drateza.drateza_player.base.Logger
import timber.log.Timber

class SmartPlayerLogger : Logger {

    private val messageTimestamps = HashMap<String, Long>()

    override fun error(msg: String, t: Exception) {
        logIfNotCached(msg) { Timber.e(t, msg) }
    }

    override fun info(msg: String) {
        logIfNotCached(msg) { Timber.i(msg) }
    }

    override fun warning(msg: String) {
        logIfNotCached(msg) { Timber.w(msg) }
    }

    // Skips a message that was already logged within the last second.
    private fun logIfNotCached(msg: String, log: () -> Unit) {
        val currentTime = System.currentTimeMillis()
        // A message not yet in the map counts as last logged at 0, so its first occurrence always
        // passes the check.
        val lastTimestamp = messageTimestamps[msg] ?: 0L

        if (currentTime - lastTimestamp >= 1000) {
            messageTimestamps[msg] = currentTime
            log()
        }
    }
}
