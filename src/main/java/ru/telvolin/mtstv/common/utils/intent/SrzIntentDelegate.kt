/*
 * Stores a Serializable Intent extra keyed by the property name; the type parameter sits on each
 * operator, and a missing extra reads as null.
 */
package ru.telvolin.mtstv.common.utils.intent

import android.content.Intent

import java.io.Serializable

import kotlin.reflect.KProperty

internal class SrzIntentDelegate {
    operator fun <T : Serializable> getValue(thisRef: Intent, property: KProperty<*>): T? {
        return thisRef.getSerializableExtra(property.name) as? T
    }

    operator fun <T : Serializable> setValue(thisRef: Intent, property: KProperty<*>, value: T?) {
        thisRef.putExtra(property.name, value)
    }
}
