/*
 * Wraps the media3 default HTTP data source so that repeated bad HTTP response codes come out as a
 * different exception. Every call except open passes straight through to the wrapped source. open
 * counts each InvalidResponseCodeException under the errorCode of the value returned by
 * mapToPlaybackException. It rethrows the original until one code reaches five, then throws the
 * mapped value and resets all counts. The nested factory uses its flag to choose whether callers
 * get this wrapper or the plain source.
 */
package ru.drateza.drateza_player.utils.forkExoLib

import android.net.Uri
import androidx.annotation.NonNull
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.TransferListener

@UnstableApi
class DefaultHttpDataSourceWithHandler private constructor(private val defaultHttpDataSource: DefaultHttpDataSource) : HttpDataSource {

    /**
     * Failure counts keyed by the mapped error code. They belong to each instance, so every source
     * made by the factory starts with no counts.
     */
    private val isLocalProblemCounter : MutableMap<Int, Int> = mutableMapOf()

    override fun getUri(): Uri? = defaultHttpDataSource.uri
    override fun read(buffer: ByteArray, offset: Int, length: Int): Int = defaultHttpDataSource.read(buffer, offset, length)
    override fun getResponseHeaders(): Map<String, List<String>> = defaultHttpDataSource.responseHeaders
    override fun addTransferListener(transferListener: TransferListener) {
        defaultHttpDataSource.addTransferListener(transferListener)
    }

    override fun open(@NonNull dataSpec: DataSpec): Long {
        // Only InvalidResponseCodeException is handled here; other failures from open pass through
        // unchanged and are not counted.
        try {
            return defaultHttpDataSource.open(dataSpec)
        } catch (e: HttpDataSource.InvalidResponseCodeException) {
            val map =  mapToPlaybackException(e, "[DefaultHttpDataSourceWithHandler]")

            // Example: the same code failing on five opens gives counts 1 to 4 with the original
            // rethrown, then count 5 exceeds 4 and the mapped value is thrown.
            isLocalProblemCounter[map.errorCode] = (isLocalProblemCounter[map.errorCode] ?: 0) + 1
            if ((isLocalProblemCounter[map.errorCode] ?: 0) > 4) {
                // Clears the counts for every code, not only this one, so the next failure of any
                // code starts again at 1.
                isLocalProblemCounter.clear()
                throw map
            }
            throw e
        }
    }

    override fun setRequestProperty(name: String, value: String) = defaultHttpDataSource.setRequestProperty(name, value)
    override fun clearRequestProperty(name: String) = defaultHttpDataSource.clearRequestProperty(name)
    override fun clearAllRequestProperties() = defaultHttpDataSource.clearAllRequestProperties()
    override fun getResponseCode(): Int = defaultHttpDataSource.responseCode

    override fun close() {
        defaultHttpDataSource.close()
    }

    class DefaultHttpDataSourceWithHandlerFactory(private val isUseExpForkDataSouse: Boolean) : HttpDataSource.Factory {
        private val factory = DefaultHttpDataSource.Factory()
        override fun createDataSource(): HttpDataSource {
            val defaultHttpDataSource = factory.createDataSource()
            // When the flag is false, no counting happens and callers get the plain source.
            return if (isUseExpForkDataSouse) {
                DefaultHttpDataSourceWithHandler(defaultHttpDataSource)
            } else {
                defaultHttpDataSource
            }
        }

        /**
         * Returns this wrapper factory rather than the inner one, so chained calls keep working on
         * the factory that holds the flag.
         */
        override fun setDefaultRequestProperties(defaultRequestProperties: MutableMap<String, String>): HttpDataSource.Factory {
            factory.setDefaultRequestProperties(defaultRequestProperties)
            return this
        }
    }
}
