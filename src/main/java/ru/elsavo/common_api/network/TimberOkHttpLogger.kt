/*
 * Sends each OkHttp logging-interceptor line to Timber at debug level, tagged OkHttp plus the
 * suffix.
 */
package ru.elsavo.common_api.network

import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

class TimberOkHttpLogger(private val tagSuffix: String = "") : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Timber.tag("OkHttp$tagSuffix").d(message)
    }
}
