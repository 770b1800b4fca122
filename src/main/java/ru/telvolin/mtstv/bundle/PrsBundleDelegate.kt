package ru.telvolin.mtstv.bundle

import android.os.Bundle
import android.os.Parcelable
import kotlin.reflect.KProperty

/** Bundle property of a Parcelable [T], keyed by the property name; the companion serves untyped Parcelable properties. */
class PrsBundleDelegate<T : Parcelable> {

    operator fun getValue(bundle: Bundle, property: KProperty<*>): T? = bundle.getParcelable(property.name)

    operator fun setValue(bundle: Bundle, property: KProperty<*>, value: T?) {
        bundle.putParcelable(property.name, value)
    }

    companion object {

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
}
