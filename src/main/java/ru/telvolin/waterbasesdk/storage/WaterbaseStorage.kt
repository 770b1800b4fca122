/*
 * Stores remote config parameters as strings in SharedPreferences and reads them back as typed
 * values, keeping up to five parsed values in an LRU cache. save replaces the whole stored set and
 * empties the cache, so later reads parse the new strings.
 */
package ru.telvolin.waterbasesdk.storage

import android.content.SharedPreferences
import androidx.collection.LruCache
import kotlin.reflect.KClass

class WaterbaseStorage(
    private val pref: SharedPreferences
) : IConfigGetter, IConfigSaver {
    private val cache: LruCache<String, Any> = LruCache(5)
    private val castDelegate: CastDelegate = CastDelegate()

    @Throws(CastParameterException::class)
    override fun <T : Any> get(key: String, clazz: KClass<out T>): T? {
        var result = cache[key]

        // A cached value must have exactly the requested class; asking for another type throws
        // CastParameterException.
        if(result != null && result::class.java != clazz.java){
            throw CastParameterException()
        }

        if (result == null) {

            // A missing key yields null and nothing is cached; a parse failure becomes
            // CastParameterException.
            result = pref.getString(key, null)?.let {
                try {
                    castDelegate.cast(it, clazz)
                        .also { value ->
                            cache.put(key, value)
                        }
                } catch (e: Exception) {
                    e.printStackTrace()
                    throw CastParameterException()
                }
            }
        }

        @Suppress("UNCHECKED_CAST")
        return result as T?
    }

    override fun save(config: Map<String, String>) {
        pref.edit().apply {
            // Clearing first drops keys that are absent from the new config.
            clear()
            config.entries.forEach {entry ->
                putString(entry.key, entry.value)
            }
        }.apply()
        cache.evictAll()
    }

}
