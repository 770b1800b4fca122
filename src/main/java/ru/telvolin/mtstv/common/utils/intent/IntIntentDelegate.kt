/*
 * Stores an Int property of an Intent as an extra keyed by the property's name, read back through
 * the delegate.
 */
package ru.telvolin.mtstv.common.utils.intent

import android.content.Intent

import kotlin.reflect.KProperty

internal class IntIntentDelegate(private val defaultValue: Int = -1) {
    operator fun getValue(thisRef: Intent, property: KProperty<*>): Int {
        // An extra that was never put reads as defaultValue, which is -1 unless another is given.
        return thisRef.getIntExtra(property.name, defaultValue)
    }

    operator fun setValue(thisRef: Intent, property: KProperty<*>, value: Int) {
        thisRef.putExtra(property.name, value)
    }
}
