/*
 * Backs typed properties with one SharedPreferences file. Subclasses declare fields delegated to
 * the inner preference classes, and each delegate fixes its key when it is first bound. The store
 * opens on first access: it is encrypted for file names in the listed set and plain for all
 * others. Reads go straight to the store, while every setter writes through one shared editor.
 */
package ru.telvolin.music.preferences

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import kotlin.reflect.KProperty
import ru.telvolin.music.extensions.convertCamelCaseToUnderScore

public abstract class Preferences(context: Context, fileName: String) {

    /**
     * File names that get encrypted storage instead of a plain file; matching is exact string
     * equality, so any other name takes the plain branch.
     */
    private val bannedSharedPreferencesName = arrayListOf("LibraryBannerPreferences")

    private val editor: SharedPreferences.Editor
        get() = editorLazy.value

    /**
     * The store is built only on first read or write, so constructing a subclass does no disk or
     * keystore work; the lint suppression covers the synchronous commit below.
     */
    @SuppressLint("ApplySharedPref")
    private val preferencesLazy = lazy {
        if (bannedSharedPreferencesName.contains(fileName)) {
            val key = MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
            EncryptedSharedPreferences.create(
                context, fileName, key, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } else {
            val shPref = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
            // Reading every entry forces the whole file to be parsed; if that throws, the contents
            // are wiped synchronously so later typed reads return defaults instead of failing
            // again.
            try {
                shPref.all
            } catch (e: Exception) {
                shPref.edit().clear().commit()
            }
            shPref
        }
    }

    internal val preferences: SharedPreferences
        get() = preferencesLazy.value

    /**
     * One editor is shared by every delegate, so each setter's apply also flushes any puts still
     * pending on it.
     */
    private val editorLazy = lazy { preferences.edit() }


    /**
     * Delegate for any type kept as a string: toString encodes on write and fromString decodes on
     * read.
     */
    public open inner class ConvertToStringPreference<T>(private var propertyName: String? = null, private val toString: (T) -> String = { t: T -> t.toString() }, private val fromString: (String?) -> T) {
        private var defValue: T? = null

        public constructor(defValue: T?, propertyName: String? = null, toString: (T) -> String = { t: T -> t.toString() }, fromString: (String?) -> T) : this(propertyName, toString, fromString) {
            this.defValue = defValue
        }

        public operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
            // A missing key falls back to defValue, then to fromString(null); with a null default,
            // the decoder alone decides what an absent key means.
            val string = preferences.getString(propertyName, null) ?: return defValue ?: fromString(null)
            return fromString(string)
        }

        public operator fun provideDelegate(thisRef: Any?, property: KProperty<*>): ConvertToStringPreference<T> {
            // An explicit key wins; otherwise the key is derived from the Kotlin property name,
            // and it is fixed once at delegation so later reads and writes use the same key.
            propertyName = propertyName ?: property.name.convertCamelCaseToUnderScore()
            return this
        }

        public operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            editor.putString(propertyName, toString(value)).apply()
        }
    }

    public inner class IntPreference(private var propertyName: String? = null, private val defValue: Int = 0) {
        public operator fun getValue(thisRef: Any?, property: KProperty<*>): Int {
            return preferences.getInt(propertyName, defValue)
        }

        public operator fun provideDelegate(thisRef: Any?, property: KProperty<*>): IntPreference {
            propertyName = propertyName ?: property.name.convertCamelCaseToUnderScore()
            return this
        }

        public operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
            editor.putInt(propertyName, value).apply()
        }
    }

    public inner class BooleanPreference(private var propertyName: String? = null, private val defValue: Boolean = false) {
        public operator fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
            return preferences.getBoolean(propertyName, defValue)
        }

        public operator fun provideDelegate(thisRef: Any?, property: KProperty<*>): BooleanPreference {
            propertyName = propertyName ?: property.name.convertCamelCaseToUnderScore()
            return this
        }

        public operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
            editor.putBoolean(propertyName, value).apply()
        }
    }

    public inner class StringPreference(private var propertyName: String? = null, private val defValue: String? = null) {
        public operator fun getValue(thisRef: Any?, property: KProperty<*>): String? {
            return preferences.getString(propertyName, defValue)
        }

        public operator fun provideDelegate(thisRef: Any?, property: KProperty<*>): StringPreference {
            propertyName = propertyName ?: property.name.convertCamelCaseToUnderScore()
            return this
        }

        public operator fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
            // Putting null removes the key, so the next read returns defValue.
            editor.putString(propertyName, value).apply()
        }
    }
}
