package ru.telvolin.feature_smart_player_impl.utils

import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

/**
 * Отдельный класс, необходимый для получения обработчика исключений
 */
class SimpleExceptionHandler(
    private val onError: (Throwable) -> Unit = {}
) {
    /**
     * Обработчик исключений, оставляющий Timber след в logcat
     */
    val logOnErrorHandler = CoroutineExceptionHandler { _, throwable ->
        Timber.e(throwable)
    }

    /**
     * Обработчик исключений, передающий их в колбек [onError], заданный извне
     */
    internal val customHandler = CoroutineExceptionHandler { _, throwable ->
        onError(throwable)
    }
}
