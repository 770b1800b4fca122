/*
 * Sends OkHttp interceptor log lines to Timber at debug level, under the tag "OkHttp" followed by
 * the suffix.
 */
package ru.telvolin.mtstv.core.log

import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

class TimberOkHttpLogger(val tagSuffix: String = "") : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Timber.tag("OkHttp$tagSuffix").d(message)
    }
}
