package ru.telvolin.music.network.providers.musicproxy

import java.io.IOException
import ru.telvolin.music.api.DownloadInfoApi
import ru.telvolin.music.common.cache.content.TrackDownloadInstrumentation
import ru.telvolin.music.config.AppConfig
import ru.telvolin.music.data.audio.DownloadInfo
import ru.telvolin.music.data.parser.AbstractJsonReader
import ru.telvolin.music.data.parser.jsonParsers.DownloadInfoParser
import ru.telvolin.music.network.RetrofitError
import timber.log.Timber

/**
 * Gives the download info of a track: through the music proxy, unless the app downloads from the
 * music service only or the proxy failed a short while ago; a proxy failure is remembered and the
 * service itself is asked.
 */
class MusicProxyProvider(
    private val downloadInfoApi: DownloadInfoApi,
    private val downloadInfoApiProxy: DownloadInfoApi,
    private val musicProxyRepository: MusicProxyRepository,
    private val appConfig: AppConfig,
) {

    @Throws(IOException::class)
    fun downloadInfo(trackId: String, instrumentation: TrackDownloadInstrumentation): List<DownloadInfo> {
        if (!appConfig.useOnlyYandexToDownloadTracks && !musicProxyRepository.wasFailureRecently()) {
            try {
                return read(downloadInfoApiProxy, trackId)
            } catch (e: IOException) {
                Timber.w(e, "music proxy failed")
            } catch (e: RetrofitError) {
                Timber.w(e, "music proxy failed")
            }
            musicProxyRepository.notifyAboutFailure()
            instrumentation.switchTrackDownloadSource(SOURCE_API)
        }
        return try {
            read(downloadInfoApi, trackId)
        } catch (e: RetrofitError) {
            throw IOException(e)
        }
    }

    private fun read(api: DownloadInfoApi, trackId: String): List<DownloadInfo> =
        api.downloadInfo(trackId).use { body ->
            DownloadInfoParser().parse(AbstractJsonReader.of(body.charStream())).info
        }

    companion object {
        const val SOURCE_API = "api"
    }
}
