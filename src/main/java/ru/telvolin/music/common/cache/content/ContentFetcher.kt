package ru.telvolin.music.common.cache.content

import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import ru.telvolin.music.common.cache.downloader.Downloader
import ru.telvolin.music.data.audio.DownloadInfo
import ru.telvolin.music.network.providers.musicproxy.MusicProxyProvider

/**
 * Opens one track's audio file: picks a file from the track's download info, has its address
 * signed, and requests it.
 */
class ContentFetcher(
    private val contentInfoFetcher: ContentInfoFetcher,
    private val httpClient: OkHttpClient,
    private val musicProxyProvider: MusicProxyProvider,
    private val downloadInfoPicker: DefaultDownloadInfoPicker,
    private val trackDownloadInstrumentation: TrackDownloadInstrumentation,
    private val trackId: String,
) {
    /** Makes the fetcher of one track, by the track's id. */
    fun interface Factory {
        fun create(trackId: String): ContentFetcher
    }

    /** The open answer with the file; [sourceId] is the host it comes from. */
    class Content(val downloadInfo: DownloadInfo, val response: Response, val sourceId: String)

    /** The file picked from the track's download info, and its signed address (the player opens it itself). */
    @Throws(IOException::class)
    fun contentInfo(): Pair<DownloadInfo, ContentInfo> {
        val downloadInfo = downloadInfoPicker.pick(musicProxyProvider.downloadInfo(trackId, trackDownloadInstrumentation))
            ?: throw IOException("$trackId: ${Downloader.ERROR_FILE_NOT_FOUND}")
        return downloadInfo to contentInfoFetcher.contentInfo(downloadInfo.downloadInfoUrl, trackId)
    }

    @Throws(IOException::class)
    fun fetch(): Content {
        try {
            val (downloadInfo, contentInfo) = contentInfo()
            val response = httpClient.newCall(Request.Builder().url(contentInfo.trackUrl).build()).execute()
            if (!response.isSuccessful) {
                response.close()
                val reason = if (response.code == HTTP_NOT_FOUND) Downloader.ERROR_FILE_NOT_FOUND else "HTTP ${response.code}"
                throw IOException("$trackId: $reason")
            }
            return Content(downloadInfo, response, contentInfo.trackUrl.host)
        } catch (e: IOException) {
            trackDownloadInstrumentation.ioExceptionWhenTryToDownloadAudioFile()
            throw e
        }
    }

    private companion object {
        const val HTTP_NOT_FOUND = 404
    }
}
