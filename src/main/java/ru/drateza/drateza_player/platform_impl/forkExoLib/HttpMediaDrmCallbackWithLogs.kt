/*
 * A MediaDrmCallback that sends DRM key and provisioning requests as HTTP POSTs through a
 * DataSource. It follows up to five 307/308 redirects by hand. Both request kinds go through
 * executePost, which reports every bad response code and every final failure to AnalyticsSender,
 * tagged with createPlace, then wraps the failure in MediaDrmCallbackException. The
 * executeKeyRequest method picks the license URL and headers, and executeProvisionRequest builds
 * its URL from the request data. The keyRequestProperties map is shared state, copied into each
 * key request under its own lock.
 */
package ru.drateza.drateza_player.platform_impl.forkExoLib

import android.net.Uri
import android.text.TextUtils
import androidx.media3.common.C
import androidx.media3.common.util.Assertions.checkArgument
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSourceInputStream
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.StatsDataSource
import androidx.media3.exoplayer.drm.ExoMediaDrm
import androidx.media3.exoplayer.drm.MediaDrmCallback
import androidx.media3.exoplayer.drm.MediaDrmCallbackException
import com.google.common.collect.ImmutableMap
import com.google.common.net.HttpHeaders
import java.io.IOException
import java.util.Objects
import java.util.UUID
import ru.drateza.drateza_player.analytics.platform_player_events.HttpMediaDrmCallbackExecutePostInvalidResponseCodeExceptionEvent
import ru.drateza.drateza_player.analytics.platform_player_events.HttpMediaDrmCallbackMediaDrmCallbackExceptionEventEvent
import ru.drateza.drateza_player_utils.analytics.AnalyticsSender

class HttpMediaDrmCallbackWithLogs public constructor(
    private val defaultLicenseUrl: String,
    private val forceDefaultLicenseUrl: Boolean,
    private val dataSourceFactory: DataSource.Factory,
    private val createPlace: String,
) : MediaDrmCallback {

    /**
     * Creates a new instance.
     *
     * @param defaultLicenseUrl The default license URL. Used for key requests that don't specify
     * their own license URL.
     * @param dataSourceFactory A factory from which to obtain [DataSource] instances.
     */
    public constructor(
        defaultLicenseUrl: String,
        dataSourceFactory: DataSource.Factory,
        createPlace: String,
    ) : this(defaultLicenseUrl, false, dataSourceFactory, createPlace)

    init {
        // Forcing the default URL while it is empty would leave key requests with no URL, so this
        // combination throws IllegalArgumentException at construction.
        checkArgument(!forceDefaultLicenseUrl || !TextUtils.isEmpty(defaultLicenseUrl))
    }

    /**
     * These headers are added after the standard ones, so an entry named Content-Type or
     * SOAPAction replaces the scheme default.
     */
    private val keyRequestProperties = HashMap<String, String>()

    public override fun executeKeyRequest(uuid: UUID, request: ExoMediaDrm.KeyRequest): ByteArray {
        var url = request.licenseServerUrl
        if (forceDefaultLicenseUrl || TextUtils.isEmpty(url)) {
            url = defaultLicenseUrl
        }

        // When both URLs are empty, the request fails without any network call, using an empty
        // DataSpec and zero bytes loaded.
        if (!TextUtils.isEmpty(url)) {
            val requestProperties = HashMap<String, String>()

            // Add standard request properties for supported schemes.
            val contentType: String = when (uuid) {
                C.PLAYREADY_UUID -> "text/xml"
                C.CLEARKEY_UUID -> "application/json"
                else -> "application/octet-stream"
            }
            requestProperties[HttpHeaders.CONTENT_TYPE] = contentType
            if (C.PLAYREADY_UUID == uuid) {
                requestProperties["SOAPAction"] =
                    "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense"
            }

            // Add additional request properties.
            synchronized(keyRequestProperties) { requestProperties.putAll(keyRequestProperties) }
            // The non-null assertion holds because TextUtils.isEmpty treats null as empty, so this
            // branch only runs with a URL.
            return executePost(dataSourceFactory, url!!, request.data, requestProperties)
        } else {
            throw MediaDrmCallbackException(
                DataSpec.Builder().setUri(Uri.EMPTY).build(),
                Uri.EMPTY,
                ImmutableMap.of(),  /* bytesLoaded= */
                0,  /* cause= */
                IllegalStateException("No license URL")
            )
        }
    }

    public override fun executeProvisionRequest(uuid: UUID, request: ExoMediaDrm.ProvisionRequest): ByteArray {
        // The request data is decoded as UTF-8 and sent in the query string, so the POST carries
        // no body and no extra headers.
        val url = request.defaultUrl + "&signedRequest=" + Util.fromUtf8Bytes(request.data)
        return executePost(dataSourceFactory, url, null, emptyMap())
    }

    @Throws(MediaDrmCallbackException::class)
    private fun executePost(
        dataSourceFactory: DataSource.Factory,
        url: String,
        httpBody: ByteArray?,
        requestProperties: Map<String, String>,
    ): ByteArray {
        // The StatsDataSource wrapper records the last URI, response headers and byte count, which
        // the final exception reports.
        val dataSource = StatsDataSource(dataSourceFactory.createDataSource())
        val builder = DataSpec.Builder().setUri(Uri.parse(url))
            .setHttpRequestHeaders(requestProperties)
            .setHttpMethod(DataSpec.HTTP_METHOD_POST)
            .setHttpBody(httpBody)
            .setFlags(DataSpec.FLAG_ALLOW_GZIP)
        var dataSpec = builder.build()
        // The first spec is kept so the thrown exception describes the original request even after
        // redirects have replaced dataSpec.
        val originalDataSpec = dataSpec
        var manualRedirectCount = 0
        try {
            // Each pass opens a fresh stream on the current spec. A successful read returns the
            // whole body and ends the loop.
            while (true) {
                val responseStream = DataSourceInputStream(dataSource, dataSpec)
                try {
                    return Util.toByteArray(responseStream)
                } catch (e: HttpDataSource.InvalidResponseCodeException) {
                    // 307/308 redirects are followed manually, at most 5 times.
                    var manualRedirectUrl: String? = null
                    // The post-increment lets counts 0 through 4 pass, allowing five redirects, so
                    // a sixth 307 is rethrown. Other status codes never touch the counter.
                    if ((e.responseCode == 307 || e.responseCode == 308)
                        && manualRedirectCount++ < 5
                    ) {
                        val headerFields = e.headerFields
                        if (headerFields != null) {
                            // Only the first Location value is used. A missing or empty header
                            // leaves the URL null and the error is rethrown.
                            val locationHeaders: List<String?>? = headerFields[HttpHeaders.LOCATION]
                            if (locationHeaders != null && !locationHeaders.isEmpty()) {
                                manualRedirectUrl = locationHeaders[0]
                            }
                        }
                    }
                    // Every bad response is reported here, including redirects that are then
                    // followed.
                    var invalidResponseCodeList = "" + e.responseCode + " " + e.responseMessage
                    invalidResponseCodeList += " " + reduceStackTraceArray(e.stackTrace)
                    AnalyticsSender.sendEvent(
                        HttpMediaDrmCallbackExecutePostInvalidResponseCodeExceptionEvent(
                            createPlace,
                            manualRedirectUrl,
                            url,
                            requestProperties,
                            invalidResponseCodeList,
                        )
                    )
                    if (manualRedirectUrl == null) {
                        throw e
                    }
                    // Only the URI changes, so the redirected request keeps the POST method, body,
                    // headers and gzip flag.
                    dataSpec = dataSpec.buildUpon().setUri(manualRedirectUrl).build()
                } finally {
                    // Close errors are swallowed so they cannot hide the returned body or the
                    // exception already in flight.
                    try {
                        responseStream.close()
                    } catch (e: IOException) {
                        // Ignore.
                    }
                }
            }
        } catch (e: Exception) {
            // A rethrown response-code error reaches this handler too, so it is reported a second
            // time. This description uses the latest, possibly redirected, spec.
            val dataSpecDescription = dataSpec.toString()
            val error = "${e.message} ${e.localizedMessage} ${reduceStackTraceArray(e.stackTrace)}"
            AnalyticsSender.sendEvent(
                HttpMediaDrmCallbackMediaDrmCallbackExceptionEventEvent(
                    createPlace,
                    dataSpecDescription,
                    url,
                    requestProperties,
                    error,
                )
            )
            throw MediaDrmCallbackException(
                originalDataSpec,
                Objects.requireNonNull(dataSource.lastOpenedUri),
                dataSource.responseHeaders,
                dataSource.bytesRead,
                e,
            )
        }
    }

    companion object {

        /**
         * Joins each frame's text with no separator, then trims the result. For example, frames
         * "a.b(F.kt:1)" and "c.d(G.kt:2)" become "a.b(F.kt:1)c.d(G.kt:2)".
         */
        private fun reduceStackTraceArray(stackTrace: Array<StackTraceElement>): String =
            stackTrace.fold(StringBuilder()) { acc, stackTraceElement ->
                acc.append(stackTraceElement.toString())
            }.trim().toString()
    }
}
