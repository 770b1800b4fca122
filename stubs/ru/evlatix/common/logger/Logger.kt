// Stand-in for the vendor SDK's logger (ru.evlatix.common.logger): writes to Timber.
package ru.evlatix.common.logger

import timber.log.Timber

/**
 * Writes each message to Timber under the given tag.
 */
class Logger(
    private val tag: String,
    @Suppress("UNUSED_PARAMETER") delegates: List<Any>,
    @Suppress("UNUSED_PARAMETER") parent: Logger?,
) {
    fun debug(message: () -> Any?) = Timber.tag(tag).d(message().toString())

    fun warn(message: () -> Any?) = Timber.tag(tag).w(message().toString())

    fun error(e: Throwable?, message: () -> Any?) = Timber.tag(tag).e(e, message().toString())

    companion object {
        val delegates: List<Any> = emptyList()
    }
}
