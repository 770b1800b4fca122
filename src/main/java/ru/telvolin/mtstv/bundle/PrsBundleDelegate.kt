package ru.telvolin.mtstv.bundle

import android.os.Bundle
import android.os.Parcelable
import kotlin.reflect.KProperty

object PrsBundleDelegate {

    /**
     * Keyed by property name; yields null when the key is absent.
     */
    operator fun getValue(bundle: Bundle, property: KProperty<*>): Parcelable? {
        return bundle.getParcelable(property.name)
    }

    operator fun setValue(bundle: Bundle, property: KProperty<*>, value: Parcelable?) {
        bundle.putParcelable(property.name, value)
    }
}
