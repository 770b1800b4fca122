/*
 * Passes each value to block; any classId but 0 first casts it to Throwable, failing on null or
 * other types.
 */
package ru.telvolin.mtstv

import androidx.lifecycle.Observer

class LiveDataObserver(
    val block: (Any?) -> Unit,
    val classId: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (classId) {
            0 -> block(value)
            else -> block(value as Throwable)
        }
    }
}
