package ru.elsavo.common_api

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Обёртка над [CoroutineDispatcher] для IO-задач.
 */
data class DispatcherIo(val dispatcher: CoroutineDispatcher) : CoroutineContext by dispatcher
