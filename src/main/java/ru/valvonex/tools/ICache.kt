/*
 * Declares a string-keyed cache whose Mem-named calls work on memory only, beside calls without
 * that qualifier; reads return nullable results, and typed reads take the class to produce.
 */
package ru.valvonex.tools

/** Object cache in memory and on disk, keyed by string (PersistCache). */
interface ICache {

    fun clearCache()

    fun clearMemCache()

    fun hasMemCache(key: String): Boolean

    fun <T> getMemCachedObject(key: String, cls: Class<T>): T?

    fun <T> getMemCachedArray(key: String): Array<T>?

    fun <T> getCachedArray(key: String, cls: Class<T>): Array<T>?

    fun <T> getCachedObject(key: String, cls: Class<T>): T?

    fun saveObjectToMemCache(key: String, obj: Any?)

    fun saveObject(key: String, obj: Any?, objClass: Class<*>?)

    fun removeObject(key: String)
}
