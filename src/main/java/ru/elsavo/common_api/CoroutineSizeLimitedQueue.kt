package ru.elsavo.common_api

import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.telvolin.feature_mts_music_impl.domain.HistoryAction

/**
 * Потокобезопасная обёртка над типом Queue для взаимодействия с ним из корутин.
 *
 * Позволяет ограничить размер очереди.
 */
class CoroutineSizeLimitedQueue(
    private val maxSize: Int,
    private val queue: Queue<HistoryAction> = LinkedList(),
    private val queueDispatcher: CoroutineDispatcher =
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()
) {

    /**
     * Every queue access runs on the single-threaded queueDispatcher, so the LinkedList needs no
     * lock.
     */
    suspend fun offer(action: HistoryAction) = withContext(queueDispatcher) {
        // вытесняем самый старый элемент, чтобы после добавления размер не превысил maxSize
        if (queue.size >= maxSize) {
            queue.poll()
        }
        queue.offer(action)
    }

    suspend fun takeLast(n: Int): List<HistoryAction> =
        withContext(queueDispatcher) {
            withContext(queueDispatcher) {
                // Copy first; takeLast gives the n newest actions, all of them when n exceeds
                // size, and throws for negative n.
                queue.toList()
            }.takeLast(n)
        }
}
