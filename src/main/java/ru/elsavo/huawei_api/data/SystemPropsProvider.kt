package ru.elsavo.huawei_api.data

import timber.log.Timber

/**
 * Reads Android system properties (ro.product.board and the like) through the hidden
 * android.os.SystemProperties; a missing or unreadable property gives the default.
 */
class SystemPropsProvider {

    fun getProperty(key: String, default: String): String = runCatching {
        val systemProperties = Class.forName("android.os.SystemProperties")
        val get = systemProperties.getMethod("get", String::class.java, String::class.java)
        get.invoke(null, key, default) as? String
    }.onFailure { Timber.w(it, "system property %s is not readable", key) }
        .getOrNull()
        ?.takeIf { it.isNotEmpty() }
        ?: default
}
