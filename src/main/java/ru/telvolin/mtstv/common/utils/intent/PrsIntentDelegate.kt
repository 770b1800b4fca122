/*
 * Stores a Parcelable as an Intent extra keyed by the property name; a missing extra, or one set
 * to null, reads back as null.
 */
package ru.telvolin.mtstv.common.utils.intent

import android.content.Intent
import android.os.Parcelable

import kotlin.reflect.KProperty

internal class PrsIntentDelegate<T : Parcelable> {
    operator fun getValue(thisRef: Intent, property: KProperty<*>): T? {
        return thisRef.getParcelableExtra(property.name)
    }

    operator fun setValue(thisRef: Intent, property: KProperty<*>, value: T?) {
        thisRef.putExtra(property.name, value)
    }
}
