/*
 * Stores a String Intent extra keyed by the property name; a missing or null extra reads as
 * defaultValue, an empty string unless given.
 */
package ru.telvolin.mtstv.common.utils.intent

import android.content.Intent

import kotlin.reflect.KProperty

internal class StrIntentDelegate(private val defaultValue: String = "") {
    operator fun getValue(thisRef: Intent, property: KProperty<*>): String {
        return thisRef.getStringExtra(property.name) ?: defaultValue
    }

    operator fun setValue(thisRef: Intent, property: KProperty<*>, value: String) {
        thisRef.putExtra(property.name, value)
    }
}
