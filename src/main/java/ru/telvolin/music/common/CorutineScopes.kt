/*
 * Two shared coroutine scopes, one for IO work and one for CPU-bound work.
 */
package ru.telvolin.music.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Because of SupervisorJob, a failed child does not cancel the scope.
 */
val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

val defaultScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
