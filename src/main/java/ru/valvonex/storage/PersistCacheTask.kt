/*
 * Carries one saveObject call's cache, value, key and class to the serializer thread, where run
 * casts them back and writes the value to storage.
 */
package ru.valvonex.storage

class PersistCacheTask(
    private val cacheParam: Any?,
    private val objectParam: Any?,
    private val keyParam: Any?,
    private val classParam: Any?,
) : Runnable {
    override fun run() {
        val memCache = cacheParam as PersistCache
        val `object` = objectParam
        val key = keyParam as String
        val objClass = classParam as Class<*>?

        memCache.saveObjectToStorage(`object`, key, objClass)
    }
}
