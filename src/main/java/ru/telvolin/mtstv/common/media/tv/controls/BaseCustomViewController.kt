/*
 * Base for control controllers. It holds the player and callbacks that the owner sets, an event
 * queue that the attached view drains, and an IO coroutine scope for an auto-hide timer.
 * startHideTimer waits for the delay and then calls autoHideCallback. Detaching cancels the timer
 * and every child of the scope, but the scope itself can still launch new work.
 */
package ru.telvolin.mtstv.common.media.tv.controls

import androidx.annotation.CallSuper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.common.media.tv.TvPlayer
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.ChannelSwitcherActionState
import timber.log.Timber

abstract class BaseCustomViewController {
    val eventsQueue = EventsQueue()
    /**
     * JvmName renames the generated accessors so they do not clash on the JVM with the explicit
     * setPlayer and getPlayer below.
     */
    @get:JvmName("playerValue")
    @set:JvmName("assignPlayer")
    lateinit var player: TvPlayer
    @set:JvmName("assignOnHideControlCallback")
    lateinit var onHideControlCallback: () -> Unit
    lateinit var onContentSwitchedCallback: (ChannelSwitcherActionState) -> Unit

    fun setPlayer(player: TvPlayer) {
        this.player = player
    }

    fun getPlayer(): TvPlayer = player

    fun setOnHideControlCallback(callback: () -> Unit) {
        onHideControlCallback = callback
    }
    var autoHideCallback: () -> Unit = {}
    var onTimerHideEndedCallback: () -> Unit = {}

    var parentalScope: CoroutineScope? = null
    internal val exceptionHandler = CoroutineExceptionHandler { _, e -> Timber.e(e) }
    val scope = CoroutineScope(
        exceptionHandler + SupervisorJob() + Dispatchers.IO
    )
    open fun onViewAttached() {}
    open fun onViewDetached() {
        stopHideTimer()
        scope.coroutineContext.cancelChildren()
    }

    internal var hideTimerJob: Job? = null

    @CallSuper
    open fun startHideTimer(delay: Long) {
        hideTimerJob = scope.launch {
            kotlinx.coroutines.delay(delay)
            // This runs on an IO dispatcher thread, not the main thread.
            autoHideCallback()
        }
    }

    internal fun stopHideTimer() {
        hideTimerJob?.cancel()
        hideTimerJob = null
    }

    internal fun restartHideTimer(delay: Long = 6000L) {
        stopHideTimer()
        startHideTimer(delay)
    }

    companion object
}
