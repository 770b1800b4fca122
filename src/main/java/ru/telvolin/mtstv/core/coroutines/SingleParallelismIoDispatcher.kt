/*
 * Wraps a CoroutineDispatcher in a distinct type through class delegation. All context operations
 * run on the dispatcher, while equals, hashCode and toString name the wrapper.
 */
package ru.telvolin.mtstv.core.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

class SingleParallelismIoDispatcher(val dispatcher: CoroutineDispatcher) : CoroutineContext by dispatcher {

    override fun hashCode(): Int {
        return dispatcher.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return other is SingleParallelismIoDispatcher && other.dispatcher == dispatcher
    }

    override fun toString(): String {
        return "SingleParallelismIoDispatcher(dispatcher=$dispatcher)"
    }
}
