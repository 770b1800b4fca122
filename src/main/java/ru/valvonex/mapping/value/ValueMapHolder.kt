/*
 * Resolves an ObjectMap for each class through a provider, then wraps its cloning, equality,
 * hashing, field list and text operations with fallbacks for classes that have no map.
 */
package ru.valvonex.mapping.value

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.utils.Assert

object ValueMapHolder {

    /**
     * Every call goes through getObjectMap, so this must be assigned first; reading it while unset
     * throws UninitializedPropertyAccessException.
     */
    lateinit var provider: IObjectMapProvider

    fun <T> getObjectMap(classType: Class<T>): ObjectMap<T>? = provider.getObjectMap(classType)

    fun <T> fields(classType: Class<T>): String? {
        val objectMap = getObjectMap(classType)
        var fields: String? = null
        if (objectMap != null) {
            fields = objectMap.getFieldsParameter()
            Assert.assertFalse(
                "Fields is empty for $classType", fields == null || fields.isEmpty()
            )
        }
        return fields
    }
    fun <T> clone(classType: Class<T>, source: Any): T {
        var clone: Any? = null
        val objectMap = getObjectMap(classType)
        if (objectMap != null) {
            clone = objectMap.clone(source as T)
        }
        // Covers both a missing map and a map whose clone returned null by copying through Copier
        // instead.
        if (clone == null) {
            clone = Copier.cloneObject(source as T, classType)
        }
        return clone as T
    }

    fun <T> hashCode(classType: Class<T>, obj: T): Int {
       val objectMap = getObjectMap(classType)
        // Classes without a map all hash to 0.
        return objectMap?.hashCode(obj)
            ?: 0
    }
    fun <T> equals(classType: Class<T>, obj1: Any, obj2: Any?): Boolean {
        // This is an exact class match, so a null obj2 or an instance of a subclass of classType
        // compares unequal.
        return if (obj2?.javaClass == classType) {
            val objectMap = getObjectMap(classType)
            (objectMap as ObjectMap<Any>?)?.equals(obj1, obj2) ?: false
        } else {
            false
        }
    }

    fun <T> toString(classType: Class<T>, obj: Any): String {
        return if (obj.javaClass == classType) {
            val objectMap = getObjectMap(classType)
            if (objectMap != null) {
                (objectMap as ObjectMap<Any>).toString(obj) ?: DEFAULT_TO_STRING
            }
            else {
                DEFAULT_TO_STRING
            }

        } else {
            DEFAULT_TO_STRING
        }
    }

    private const val DEFAULT_TO_STRING = "null"
}
