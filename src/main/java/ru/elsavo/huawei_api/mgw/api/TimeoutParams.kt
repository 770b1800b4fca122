package ru.elsavo.huawei_api.mgw.api

import java.util.concurrent.TimeUnit

/**
 * Контейнер для хранения параметров тайм-аута.
 */
data class TimeoutParams(
    /**
     * Время ожидания ответа. По умолчанию 60.
     */
    val readTimeout: Long = 60,
    /**
     * Единица времени для измерения времени ожидания ответа. По умолчанию TimeUnit.SECONDS.
     */
    val readTimeoutUnit: TimeUnit = TimeUnit.SECONDS,

    /**
     * Время, в рамках которого Клиент должен успешно установить соединение с сервером.
     */
    val connectTimeout: Long = 15,
    /**
     * Единица времени для измерения времени, в рамках которого Клиент должен успешно установить соединение с сервером.
     * По умолчанию TimeUnit.SECONDS.
     */
    val connectTimeoutUnit: TimeUnit = TimeUnit.SECONDS,

    /**
     * Время, в рамках которого Клиент должен успешно отправить все данные на сервер.
     */
    val writeTimeout: Long = 60,
    /**
     * Единица времени для измерения времени, в рамках которого Клиент должен успешно отправить все данные на сервер.
     * По умолчанию TimeUnit.SECONDS.
     */
    val writeTimeoutUnit: TimeUnit = TimeUnit.SECONDS,
)
