/*
 * Delegates a Boolean property to a Bundle, stored under the property's own name as its key.
 */
package ru.telvolin.mtstv.bundle

import android.os.Bundle
import kotlin.reflect.KProperty

class BoolBundleDelegate(private val defaultValue: Boolean = false) {

    operator fun getValue(bundle: Bundle, property: KProperty<*>): Boolean {
        // Returns defaultValue when the key is absent or holds another type.
        return bundle.getBoolean(property.name, defaultValue)
    }

    operator fun setValue(bundle: Bundle, property: KProperty<*>, value: Boolean) {
        bundle.putBoolean(property.name, value)
    }
}
