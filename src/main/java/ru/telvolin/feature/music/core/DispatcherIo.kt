/*
 * Gives a CoroutineContext type that delegates every operation to Dispatchers.IO.
 */
package ru.telvolin.feature.music.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

class DispatcherIo: CoroutineContext by Dispatchers.IO
