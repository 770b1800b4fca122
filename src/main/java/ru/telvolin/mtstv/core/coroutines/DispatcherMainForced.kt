/*
 * Wraps a main dispatcher under a type separate from DispatcherMain. Both forward every context
 * call to the dispatcher, but equals checks the class, so the two never compare equal even over
 * the same dispatcher.
 */
package ru.telvolin.mtstv.core.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher

class DispatcherMainForced(dispatcher: MainCoroutineDispatcher) : CoroutineContext {

    /**
     * Widened to CoroutineDispatcher, so the main-specific API is not reachable through this
     * property.
     */
    val dispatcher: CoroutineDispatcher = dispatcher

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return dispatcher.fold(initial, operation)
    }

    /**
     * With ContinuationInterceptor as the key, this yields the dispatcher itself.
     */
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

    override fun equals(other: Any?): Boolean {
        return other is DispatcherMainForced && other.dispatcher == dispatcher
    }

    override fun toString(): String {
        return "DispatcherMainForced(dispatcher=$dispatcher)"
    }

}
