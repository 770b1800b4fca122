/*
 * Holds a Result of any type so that ordinary failures travel as values. Fatal throwables such as
 * VM errors, interruption and cancellation are rethrown at construction. Equality, hashing and
 * value access defer to the wrapped Result.
 */
package ru.telvolin.mtstv.core.domain.usecase

import arrow.continuations.generic.ControlThrowable
import java.util.concurrent.CancellationException

class KionResult(val delegate: Result<Any?>) {
    init {
        delegate.onFailure {
            // Fatal throwables are rethrown instead of being wrapped
            when (it) {
                is VirtualMachineError,
                is ThreadDeath,
                is InterruptedException,
                is LinkageError,
                is ControlThrowable,
                is CancellationException -> throw it
            }
        }
    }

    /**
     * Goes through the primary constructor, so a fatal throwable passed here is thrown instead of
     * wrapped.
     */
    constructor(failure: Throwable) : this(Result.failure(failure))

    fun getOrNull(): Any? = delegate.getOrNull()

    fun getOrThrow(): Any? = delegate.getOrThrow()

    override fun equals(other: Any?): Boolean = if (other is KionResult) delegate == other.delegate else false

    override fun hashCode(): Int = delegate.hashCode()
    /**
     * A success holding 5 prints "KionResult.success<Int>(5)", and a null value makes the class
     * lookup throw, giving "KionResult.success(null)". A failure with IllegalStateException("x")
     * prints "KionResult.failure(IllegalStateException(x))".
     */
    override fun toString(): String = "KionResult".let {
        val value = delegate.getOrNull()
        when {
            delegate.isSuccess -> {
                "$it.success${runCatching { "<${value!!::class.simpleName}>" }.getOrDefault("")}($value)"
            }

            else -> {
                val throwable = delegate.exceptionOrNull()
                val exceptionClassName = throwable?.let { runCatching { it::class.simpleName }.getOrNull() }
                "$it.failure${exceptionClassName?.let { "($exceptionClassName" } ?: ""}${
                    throwable?.let {
                        throwable.message?.let { message -> "($message)" } ?: ""
                    }
                }${if (exceptionClassName == null) "" else ")"}"
            }
        }
    }

    companion object
}
