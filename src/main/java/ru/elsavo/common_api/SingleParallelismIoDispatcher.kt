package ru.elsavo.common_api

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Обёртка над [CoroutineDispatcher] с ограниченным уровнем параллелизма для IO-задач.
 */
data class SingleParallelismIoDispatcher(
    val dispatcher: CoroutineDispatcher
) : CoroutineContext by dispatcher
