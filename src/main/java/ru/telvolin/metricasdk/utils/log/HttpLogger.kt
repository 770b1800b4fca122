package ru.telvolin.metricasdk.utils.log

import okhttp3.logging.HttpLoggingInterceptor

/**
 * Класс, предназначенный для логирования действий HTTP клиента.
 */
class HttpLogger : HttpLoggingInterceptor.Logger {
    /**
     * Every OkHttp log line goes to the info level, whatever level the interceptor is set to.
     */
    override fun log(message: String) {
        Logger.logPrinter.i(message)
    }
}
