/*
 * Classifies a download failure into a DownloadErrorType by testing the exception and its direct
 * cause against an ordered list of exception classes. The first class matched by either one wins,
 * so the order sets priority. Specific types such as response-code and unknown-host errors come
 * before the broad IOException branch. A single eagerly created instance is shared through
 * getInstance.
 */
package ru.valvonex.download.error

import com.google.android.exoplayer2.offline.DownloadException
import com.google.android.exoplayer2.upstream.HttpDataSource
import java.io.FileNotFoundException
import java.io.IOException
import java.net.UnknownHostException
import org.xmlpull.v1.XmlPullParserException
import ru.valvonex.exodownloader.ExoNetworkPolicyException
import ru.valvonex.exodownloader.ExoOutOfSpaceException
import ru.valvonex.models.DownloadErrorType

internal class DownloadErrorDispatcher private constructor() : IDownloadErrorDispatcher {

    override fun getErrorType(exception: Throwable?): DownloadErrorType {
        val cause = exception?.cause
        // Example: an IOException whose cause is an UnknownHostException yields NETWORK_ERROR
        // because that branch is checked first, while an XmlPullParserException wrapped in an
        // IOException yields GIVE_UP_RETRY_ERROR rather than MANIFEST_PARSING_ERROR. A null
        // exception matches nothing and gives UNKNOWN.
        return when {
            // InvalidResponseCodeException is a subclass of HttpDataSourceException, so it has to
            // be tested before the next branch to get its own type.
            isErrorOfType(exception, cause, HttpDataSource.InvalidResponseCodeException::class.java) -> {
                DownloadErrorType.DESTINATION_FILE_NOT_FOUND
            }
            isErrorOfType(exception, cause, HttpDataSource.HttpDataSourceException::class.java) -> {
                DownloadErrorType.NETWORK_ERROR
            }
            isErrorOfType(exception, cause, UnknownHostException::class.java) -> {
                DownloadErrorType.NETWORK_ERROR
            }
            isErrorOfType(exception, cause, ExoOutOfSpaceException::class.java) -> {
                DownloadErrorType.OUT_OF_FREE_SPACE_ERROR
            }
            isErrorOfType(exception, cause, FileNotFoundException::class.java) -> {
                DownloadErrorType.LOCAL_FILES_NOT_FOUND
            }
            isErrorOfType(exception, cause, ExoNetworkPolicyException::class.java) -> {
                DownloadErrorType.WIFI_ONLY_ERROR
            }
            isErrorOfType(exception, cause, DownloadException::class.java) -> {
                DownloadErrorType.GIVE_UP_RETRY_ERROR
            }
            isErrorOfType(exception, cause, IOException::class.java) -> {
                DownloadErrorType.GIVE_UP_RETRY_ERROR
            }
            isErrorOfType(exception, cause, XmlPullParserException::class.java) -> {
                DownloadErrorType.MANIFEST_PARSING_ERROR
            }
            else -> DownloadErrorType.UNKNOWN
        }
    }

    companion object {
        private val instance: IDownloadErrorDispatcher = DownloadErrorDispatcher()

        /**
         * Only one level of cause is inspected; deeper nested causes are ignored.
         */
        private fun isErrorOfType(it: Throwable?, cause: Throwable?, type: Class<*>): Boolean {
            return type.isInstance(it)
                    || (cause != null && type.isInstance(cause))
        }

        fun getInstance(): IDownloadErrorDispatcher {
            return instance
        }
    }
}
