/*
 * Contract for finding a class's object map, or null when there is none.
 */
package ru.valvonex.mapping.value

import ru.valvonex.mapping.ObjectMap

interface IObjectMapProvider {

    fun <T> getObjectMap(classType: Class<T>): ObjectMap<T>?
}
