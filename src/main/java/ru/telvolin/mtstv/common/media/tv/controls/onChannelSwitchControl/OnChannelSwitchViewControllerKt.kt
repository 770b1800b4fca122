@file:JvmName("OnChannelSwitchViewControllerKt")

package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs [block] after [duration] ms unless the launched coroutine has been cancelled meanwhile.
 */
fun CoroutineScope.postDelayed(duration: Long, block: () -> Unit): Job = launch {
    // Only the wait runs on IO; block runs on this scope's dispatcher.
    withContext(Dispatchers.IO) { delay(duration) }
    // Rechecks cancellation so a job cancelled just as the delay ends skips block.
    if (isActive) block()
}
