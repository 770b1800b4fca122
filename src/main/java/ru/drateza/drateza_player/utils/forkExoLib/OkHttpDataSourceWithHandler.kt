/*
 * Wraps the media3 OkHttp data source so that repeated bad HTTP response codes come out as a
 * different exception. All other calls go straight to the wrapped source. In open, each
 * InvalidResponseCodeException is tallied under the errorCode of the value returned by
 * mapToPlaybackException. The original exception is rethrown until a code's tally goes past four;
 * then the mapped value is thrown and every tally is cleared. The nested factory builds sources
 * over one shared OkHttp factory and uses its flag to choose whether they are wrapped.
 */
package ru.drateza.drateza_player.utils.forkExoLib

import android.net.Uri
import androidx.annotation.NonNull
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.okhttp.OkHttpDataSource
import okhttp3.Call

@UnstableApi
class OkHttpDataSourceWithHandler private constructor(private val okHttpDataSource: OkHttpDataSource) : HttpDataSource {

    /**
     * Tallies per mapped error code, held by this source only, so separate sources never share
     * counts.
     */
    private val isLocalProblemCounter : MutableMap<Int, Int> = mutableMapOf()

    override fun getUri(): Uri? = okHttpDataSource.uri
    override fun read(buffer: ByteArray, offset: Int, length: Int): Int = okHttpDataSource.read(buffer, offset, length)
    override fun getResponseHeaders(): Map<String, List<String>> = okHttpDataSource.responseHeaders
    override fun addTransferListener(transferListener: TransferListener) {
        okHttpDataSource.addTransferListener(transferListener)
    }

    override fun open(@NonNull dataSpec: DataSpec): Long {
        try {
            // Failures other than InvalidResponseCodeException are not caught and do not touch the
            // tallies.
            return okHttpDataSource.open(dataSpec)
        } catch (e: HttpDataSource.InvalidResponseCodeException) {
            val map =  mapToPlaybackException(e,  "[OkHttpDataSourceWithHandler]")
            // For example, if code X fails four times, each open rethrows the original; on the
            // fifth failure the tally reaches 5 and the mapped value is thrown instead.
            isLocalProblemCounter[map.errorCode] = (isLocalProblemCounter[map.errorCode] ?: 0) + 1
            if ((isLocalProblemCounter[map.errorCode] ?: 0) > 4) {
                // Resets the tallies of all codes, not only the one that reached the limit.
                isLocalProblemCounter.clear()
                throw map
            }

            throw e
        }
    }

    override fun setRequestProperty(name: String, value: String) = okHttpDataSource.setRequestProperty(name, value)
    override fun clearRequestProperty(name: String) = okHttpDataSource.clearRequestProperty(name)
    override fun clearAllRequestProperties() = okHttpDataSource.clearAllRequestProperties()
    override fun getResponseCode(): Int = okHttpDataSource.responseCode

    override fun close() {
        okHttpDataSource.close()
    }

    class OkHttpDataSourceWithHandlerFactory(callFactory: Call.Factory, private val isUseExpForkDataSouse: Boolean) : HttpDataSource.Factory {
        /**
         * Every source created here shares this inner factory, so its call factory, user agent and
         * default properties apply to all of them.
         */
        private val factory = OkHttpDataSource.Factory(callFactory)
        override fun createDataSource(): HttpDataSource {
            val okHttpDataSource = factory.createDataSource()
            // With the flag off, sources are returned unwrapped and no tallies are kept.
            return if (isUseExpForkDataSouse) {
                OkHttpDataSourceWithHandler(okHttpDataSource)
            } else {
                okHttpDataSource
            }
        }

        /** The User-Agent header of every request. */
        fun setUserAgent(userAgent: String?): OkHttpDataSourceWithHandlerFactory = apply { factory.setUserAgent(userAgent) }

        /**
         * Returns the outer factory so chained setup stays on the object that holds the wrap flag.
         */
        override fun setDefaultRequestProperties(defaultRequestProperties: MutableMap<String, String>): HttpDataSource.Factory {
            factory.setDefaultRequestProperties(defaultRequestProperties)
            return this
        }
    }
}
