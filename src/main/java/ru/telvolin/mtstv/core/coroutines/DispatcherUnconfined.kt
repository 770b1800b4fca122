/*
 * Wraps a CoroutineDispatcher as its own CoroutineContext type whose operations all forward to it,
 * so it can be passed wherever a context is expected.
 */
package ru.telvolin.mtstv.core.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

class DispatcherUnconfined(val dispatcher: CoroutineDispatcher) : CoroutineContext {

    /**
     * The dispatcher is a single context element, so operation runs once, with it.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return dispatcher.fold(initial, operation)
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return dispatcher[key]
    }

    override fun hashCode(): Int {
        return dispatcher.hashCode()
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return dispatcher.minusKey(key)
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        return dispatcher.plus(context)
    }

    /**
     * A bare dispatcher never equals this wrapper, even though hashCode matches it.
     */
    override fun equals(other: Any?): Boolean {
        return other is DispatcherUnconfined && other.dispatcher == dispatcher
    }

    override fun toString(): String {
        return "DispatcherUnconfined(dispatcher=$dispatcher)"
    }

}
