package ru.valvonex.mapi.retrofit

import okhttp3.HttpUrl

object CacheKeyGenerator {
    /**
     * Parameters left out of the key, so requests that differ only in them share one cache entry.
     */
    private val KEYS_NO_ADD = arrayOf(
        "client_time",
        "user_ab_bucket",
        "grecaptcha"
    )
    private const val KEY_NO_ADD_SESSION: String = "session"

    /**
     * Формирует ключ для кэширования: урл без параметров, затем отсортированные имена и значения параметров,
     * кроме KEYS_NO_ADD и, если не isSessionKeyNeeded, KEY_NO_ADD_SESSION
     * @param httpUrl урл запроса
     * @param isSessionKeyNeeded нужно ли добавлять KEY_NO_ADD_SESSION
     * @return ключ для кэширования
     */
    @JvmStatic
    fun getCacheKey(httpUrl: HttpUrl, isSessionKeyNeeded: Boolean = false): String {
        var url = httpUrl.toString()
        val paramsPartUrlSign = url.indexOf('?')
        // The URL is absolute, so a '?' can never be at index 0.
        if (paramsPartUrlSign > 0) {
            url = url.substring(0, paramsPartUrlSign)
        }
        val sb = StringBuilder(url)

        val strings = httpUrl.queryParameterNames.sorted()
        for (name in strings) {
            if (KEYS_NO_ADD.contains(name)) continue
            if (isSessionKeyNeeded || (KEY_NO_ADD_SESSION != name)) {
                // Values are sorted too, so a=2&a=1 and a=1&a=2 both add "a1a2" to the key.
                val values = httpUrl.queryParameterValues(name).sortedWith { lhs, rhs -> compareValues(lhs, rhs) }
                for (value in values) {
                    sb.append(name)
                    // A parameter without '=' (e.g. "?flag") has a null value, and only its name
                    // is added.
                    if (value != null) {
                        sb.append(value)
                    }
                }
            }
        }
        return sb.toString()
    }
}
