/*
 * Holds two atomic counters, one for audio underruns and one for audio sink errors, and exposes a
 * read-only shared flow of security-level changes. This class never emits into that flow. dispose
 * only logs and zeroes both counters.
 */
package ru.drateza.drateza_player.securitylevel

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

import ru.drateza.drateza_player.base.Logger
import ru.drateza.drateza_player.platform_impl.repository.SecurityLevelRepository

internal class AudioErrorControllerImpl(
    private val logger: Logger,
    private val securityLevelRepository: SecurityLevelRepository
) {

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * One extra buffer slot with DROP_OLDEST means an emit never suspends. If a new value arrives
     * before a slow collector takes the previous one, the older value is discarded.
     */
    private val _securityLevelChangedFlow: MutableSharedFlow<SecurityLevelChangedParams> =
        MutableSharedFlow(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
    val securityLevelChangedFlow: SharedFlow<SecurityLevelChangedParams> = _securityLevelChangedFlow

    /**
     * AtomicInteger lets other threads in the module increment and reset the count without
     * locking.
     */
    internal val audioUnderrunCounter = AtomicInteger(0)
    internal val audioSinkErrorCounter = AtomicInteger(0)

    fun dispose() {
        logger.info("[AudioErrorControllerImpl] dispose")
        audioUnderrunCounter.set(0)
        audioSinkErrorCounter.set(0)
    }
}
