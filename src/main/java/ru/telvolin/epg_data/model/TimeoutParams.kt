package ru.telvolin.epg_data.model

import java.util.concurrent.TimeUnit

/** OkHttp timeouts of an MGW client. */
data class TimeoutParams(
    val connectTimeout: Long = 15,
    val connectTimeoutUnit: TimeUnit = TimeUnit.SECONDS,
    val readTimeout: Long = 30,
    val readTimeoutUnit: TimeUnit = TimeUnit.SECONDS,
    val writeTimeout: Long = 30,
    val writeTimeoutUnit: TimeUnit = TimeUnit.SECONDS,
)
