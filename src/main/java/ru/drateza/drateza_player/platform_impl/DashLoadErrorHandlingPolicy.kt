/*
 * Retry policy for DASH loads: errors that cannot recover end the load right away, and other
 * errors are retried with a growing delay.
 */
package ru.drateza.drateza_player.platform_impl

import androidx.media3.common.C
import androidx.media3.common.ParserException
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.Loader
import java.io.FileNotFoundException

/**
 * Политика обработки ошибок загрузки DASH сегментов:
 * повтор с задержкой errorCount * 2 секунды, пока число ошибок меньше 3
 */
object DashLoadErrorHandlingPolicy : DefaultLoadErrorHandlingPolicy() {
    /**
     * Every data type gets the same minimum of 3 retries, whatever the parent class would use.
     */
    override fun getMinimumLoadableRetryCount(dataType: Int): Int = 3

    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
        val exception = loadErrorInfo.exception
        // Parser, missing-file, cleartext-blocked and unexpected loader errors are not retried,
        // because C.TIME_UNSET as a delay tells the loader to give up.
        return if (exception is ParserException
            || exception is FileNotFoundException
            || exception is HttpDataSource.CleartextNotPermittedException
            || exception is Loader.UnexpectedLoaderException
        ) {
            C.TIME_UNSET
        } else {
            val errorCount = loadErrorInfo.errorCount
            // Worked delays: error 1 waits 2000 ms, error 2 waits 4000 ms, and error 3 or later
            // returns C.TIME_UNSET, so that load stops retrying.
            if (errorCount < 3) {
                (errorCount * RETRY_DELAY_MS).toLong()
            } else {
                C.TIME_UNSET
            }
        }
    }

    const val RETRY_DELAY_MS = 2000
}
