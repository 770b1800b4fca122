/*
 * Holds the current bandwidth estimate in a StateFlow and reverts it to the initial value once a
 * configured lifetime passes. Each value from provideNewBitrate that differs from the initial one
 * cancels any running countdown and launches a new one in the given scope. When the countdown
 * reaches zero it writes the initial value back.
 */
package ru.drateza.drateza_player.bandwidth

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import ru.drateza.drateza_player.base.Logger
import ru.drateza.drateza_player_api.bandwidth.BandwidthManager
import ru.drateza.drateza_player_api.remoteConfigs.configs.BandwidthRemoteConfigGetter

class BandwidthManagerImpl(
    // registering new bandwidth value will restart timer
    bandwidthConfig: BandwidthRemoteConfigGetter,
    private val logger: Logger,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default),
    val initialBandwidth : Long = 3 * 1000 * 1024L
) : BandwidthManager {

    private var timerJob: Job? = null
    /**
     * Starts at initialBandwidth, which defaults to 3 * 1000 * 1024 = 3,072,000.
     */
    private val _currentBandwidth = MutableStateFlow(initialBandwidth)

    private val currentBandwidth: StateFlow<Long> = _currentBandwidth.asStateFlow()

    override fun getCurrentBandwidth(): StateFlow<Long> = currentBandwidth
    /**
     * Must stay above init, because property initializers and init blocks run in declaration
     * order.
     */
    val bandwidthLifeTime = bandwidthConfig.getBandwidthLifeTimeInSeconds()

    init {
        // StateFlow skips values equal to the current one, so re-sending the same value does not
        // restart the timer. The reset to initialBandwidth is filtered out, so it never starts
        // another countdown.
        _currentBandwidth
            .filterNot { it == initialBandwidth }
            .onEach {
                timerJob?.cancel()

                // start countdown
                timerJob = (bandwidthLifeTime downTo 0)
                    .asFlow()
                    .flowOn(Dispatchers.Default)
                    .onEach {
                        // With a lifetime of 3, steps 3, 2 and 1 each wait one second, then step 0
                        // resets, about 3 seconds in total.
                        if (it == 0) {
                            logger.info("(bandwidth_log) return to default bandwidth value: $initialBandwidth")
                            _currentBandwidth.value = initialBandwidth
                        }else{
                            delay(1000L)
                            logger.info("(bandwidth_log) remaining $it seconds to return default bandwidth ")
                        }

                    }.launchIn(coroutineScope)

            }.launchIn(coroutineScope)
    }

    override fun provideNewBitrate(value: Long) {
        logger.info("(bandwidth_log) new bandwidth value received: $value")
        _currentBandwidth.value = value
    }

}
