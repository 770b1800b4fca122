/*
 * Gives any CoroutineContext its own type through class delegation, so fold, get, plus and
 * minusKey all run on the wrapped context.
 */
package ru.telvolin.mtstv.core.coroutines

import kotlin.coroutines.CoroutineContext

class DispatcherIo(val dispatcher: CoroutineContext) : CoroutineContext by dispatcher {

    override fun hashCode(): Int {
        return dispatcher.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return other is DispatcherIo && other.dispatcher == dispatcher
    }

    override fun toString(): String {
        return "DispatcherIo(dispatcher=$dispatcher)"
    }
}
