/*
 * Suspends for the given milliseconds, then launches block on the main dispatcher in the receiver
 * scope and returns without awaiting it.
 */
package ru.drateza.drateza_player.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun CoroutineScope.invokeOnMainAfterDelay(delay: Long, block: () -> Unit) {
    delay(delay)
    launch(Dispatchers.Main) {
        block()
    }
}
