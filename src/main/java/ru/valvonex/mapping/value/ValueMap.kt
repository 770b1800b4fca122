package ru.valvonex.mapping.value

import ru.valvonex.mapping.ObjectMap
import java.util.concurrent.ConcurrentHashMap

/**
 * Object maps keyed by the class's full name. Subclasses create them; each is created once and
 * kept.
 */
abstract class ValueMap {

    private val mCache = ConcurrentHashMap<String, ObjectMap<*>>()
    private val mMissing = ConcurrentHashMap.newKeySet<String>()

    abstract fun createObjectMap(key: String): ObjectMap<*>?

    fun getObjectMap(key: String): ObjectMap<*>? {
        mCache[key]?.let { return it }
        if (mMissing.contains(key)) return null
        val created = createObjectMap(key)
        if (created == null) mMissing.add(key) else mCache[key] = created
        return created
    }
}
