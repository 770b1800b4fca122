/*
 * Reads and writes a Boolean Intent extra keyed by the delegated property's name, and falls back
 * to defaultValue (false unless given) when the extra is absent.
 */
package ru.telvolin.mtstv.common.utils.intent

import android.content.Intent

import kotlin.reflect.KProperty

internal class BoolIntentDelegate(private val defaultValue: Boolean = false) {
    operator fun getValue(thisRef: Intent, property: KProperty<*>): Boolean {
        return thisRef.getBooleanExtra(property.name, defaultValue)
    }

    operator fun setValue(thisRef: Intent, property: KProperty<*>, value: Boolean) {
        thisRef.putExtra(property.name, value)
    }
}
