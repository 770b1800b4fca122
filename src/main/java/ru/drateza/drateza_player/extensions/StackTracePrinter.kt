/*
 * Prints the stack trace of each uncaught coroutine exception.
 */
package ru.drateza.drateza_player.extensions

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The key argument can only be the CoroutineExceptionHandler.Key object, under which coroutine
 * contexts look up their handler.
 */
class StackTracePrinter(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, e: Throwable) {
        e.printStackTrace()
    }
}
