package ru.elsavo.common_api

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Обёртка над [CoroutineDispatcher] для работы с UI.
 */
data class DispatcherMain(val dispatcher: CoroutineDispatcher) : CoroutineContext by dispatcher
