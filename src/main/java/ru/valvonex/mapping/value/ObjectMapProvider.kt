package ru.valvonex.mapping.value

import ru.valvonex.mapping.ObjectMap

/** Looks a class's object map up in each value map in turn. */
class ObjectMapProvider(private val valueMaps: List<ValueMap>) : IObjectMapProvider {

    @Suppress("UNCHECKED_CAST")
    override fun <T> getObjectMap(classType: Class<T>): ObjectMap<T>? {
        val key = classType.name
        for (valueMap in valueMaps) {
            val objectMap = valueMap.getObjectMap(key)
            if (objectMap != null) return objectMap as ObjectMap<T>
        }
        return null
    }
}
