/*
 * Logs each received event through Tracer with the stored stack trace and current thread.
 */
package ru.valvonex.mapi

import ru.valvonex.utils.Tracer

private class LogFlowLambda<T>(private val stackTrace: Array<StackTraceElement>) : (T) -> Unit {
    override fun invoke(event: T) {
        Tracer.logCall1(stackTrace, Thread.currentThread(), " ev: ", event)
    }
}
