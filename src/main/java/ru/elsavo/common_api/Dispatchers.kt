package ru.elsavo.common_api

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Wrapper of [CoroutineDispatcher] for CPU work. */
data class DispatcherDefault(val dispatcher: CoroutineDispatcher = Dispatchers.Default) : CoroutineContext by dispatcher

/** Wrapper of [CoroutineDispatcher] that runs in the caller's thread. */
data class DispatcherUnconfined(val dispatcher: CoroutineDispatcher = Dispatchers.Unconfined) : CoroutineContext by dispatcher
