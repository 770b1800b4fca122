/*
 * Delegates a String property to a Bundle, stored under the property's own name as its key.
 */
package ru.telvolin.mtstv.bundle

import android.os.Bundle
import kotlin.reflect.KProperty

class StrBundleDelegate(private val defaultValue: String = "") {

    operator fun getValue(bundle: Bundle, property: KProperty<*>): String {
        // Returns defaultValue when the key is absent or mapped to null, so this getter never
        // yields null.
        return bundle.getString(property.name, defaultValue)
    }

    operator fun setValue(bundle: Bundle, property: KProperty<*>, value: String) {
        bundle.putString(property.name, value)
    }
}
