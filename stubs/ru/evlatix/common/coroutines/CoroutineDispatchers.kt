// Stand-in for the vendor SDK's dispatcher set (ru.evlatix.common.coroutines).
package ru.evlatix.common.coroutines

import kotlinx.coroutines.CoroutineDispatcher

interface CoroutineDispatchers {
    val main: CoroutineDispatcher
    val io: CoroutineDispatcher
    val sequentialWork: CoroutineDispatcher
}
