/*
 * Supplies the shared dispatchers: main and IO are the standard kotlinx ones, while sequential
 * work gets a dedicated single thread.
 */
package ru.evlatix.common.coroutines

import java.util.concurrent.Executors

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Default implementation of [CoroutineDispatchers].
 */
object CoroutineDispatchersDefault : CoroutineDispatchers {

    override val main: CoroutineDispatcher = Dispatchers.Main

    override val io: CoroutineDispatcher = Dispatchers.IO

    /**
     * Built on first access; its one thread runs tasks in submission order.
     */
    override val sequentialWork: CoroutineDispatcher by lazy { Executors.newSingleThreadExecutor().asCoroutineDispatcher() }
}
