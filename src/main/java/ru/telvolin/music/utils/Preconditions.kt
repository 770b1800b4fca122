/*
 * Lets Java and Kotlin callers choose between logging a broken expectation and throwing on it.
 * @JvmStatic on each member makes them plain static methods for Java.
 */
package ru.telvolin.music.utils

import timber.log.Timber

/**
 * The SDK's checks. The assert and fail calls report a broken expectation to the log and let the
 * caller go on; the check and non* calls throw.
 */
object Preconditions {

    @JvmStatic
    fun fail(message: String?) {
        // Wrapping the message in an IllegalStateException gives the log entry a stack trace
        // pointing at the failing call.
        Timber.e(IllegalStateException(message))
    }

    @JvmStatic
    fun fail(message: String?, cause: Throwable?) {
        Timber.e(IllegalStateException(message, cause))
    }

    @JvmStatic
    fun fail(cause: Throwable) {
        Timber.e(cause)
    }

    @JvmStatic
    fun assertTrue(condition: Boolean) {
        if (!condition) fail("assertion failed")
    }

    @JvmStatic
    fun assertEquals(expected: Any?, actual: Any?) {
        if (expected != actual) fail("expected <$expected> but was <$actual>")
    }

    @JvmStatic
    fun assertNonNullEach(vararg values: Any?) {
        values.forEachIndexed { index, value -> if (value == null) fail("value $index is null") }
    }

    @JvmStatic
    fun <T> assertInRange(values: Array<T>, index: Int) {
        // For an empty array the range reads 0..-1, so any index, 0 included, is logged.
        if (index !in values.indices) fail("index $index out of 0..${values.size - 1}")
    }

    @JvmStatic
    fun checkArgument(condition: Boolean) {
        require(condition)
    }

    @JvmStatic
    fun checkState(condition: Boolean) {
        check(condition)
    }

    @JvmStatic
    fun <T> nonNull(value: T?): T = requireNotNull(value)

    @JvmStatic
    fun nonEmpty(value: String?): String {
        // require throws IllegalArgumentException for both null and "". Its contract smart-casts
        // value to String, which lets it be returned as non-null.
        require(!value.isNullOrEmpty()) { "empty string" }
        return value
    }
}
