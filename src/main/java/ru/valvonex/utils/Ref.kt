/*
 * Mutable holder whose value can be read, replaced or taken.
 */
package ru.valvonex.utils

class Ref<T>(var value: T?) {

    operator fun invoke(): T? {
        return value
    }

    fun remove(): T? {
        // Returns the old value and leaves the holder empty.
        val prevValue = value
        value = null
        return prevValue
    }
}
