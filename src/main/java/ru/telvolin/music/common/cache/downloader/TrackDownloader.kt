/*
 * Copies a fetched response body into the track's cache file, then replaces the track's cache
 * record. The response is held open by use until both the copy and the record are done. Each read
 * checks for a thread interrupt, and progress is published after every chunk.
 */
package ru.telvolin.music.common.cache.downloader

import java.io.IOException
import java.io.InterruptedIOException
import ru.telvolin.music.common.cache.DownloadProgressBus
import ru.telvolin.music.common.cache.FileLengthNotMatchException
import ru.telvolin.music.common.cache.StorageHelper
import ru.telvolin.music.common.cache.content.ContentFetcher
import ru.telvolin.music.data.audio.CacheInfo
import ru.telvolin.music.database.repositories.cacheInfo.CacheInfoRepository

/**
 * Downloads one track's file into the current storage root, then stores its cache info. Progress
 * goes to [DownloadProgressBus] (the player may read the file while it grows); a failure or an
 * interrupt (the download was cancelled) stops it and drops the part written.
 */
class TrackDownloader(
    private val trackId: String,
    private val fetcher: ContentFetcher,
    private val storageHelper: StorageHelper,
    private val cacheInfoRepository: CacheInfoRepository,
) : Downloader {

    /**
     * Throws, before touching any file, when the fetch fails; the fetcher has already counted that
     * failure.
     */
    override fun download() {
        val content = fetcher.fetch()
        content.response.use { response ->
            val body = response.body ?: throw IOException("$trackId: empty answer")
            // The root is read once, so the file and every CacheInfo name the same storage.
            val root = storageHelper.currentStorageRoot()
            val codec = content.downloadInfo.codec
            val file = storageHelper.trackCacheFile(trackId, root, codec)
            file.parentFile?.mkdirs()
            // This is -1 when the server sends no length, which turns off progress updates and the
            // length check below.
            val expected = body.contentLength()
            var written = 0L
            try {
                body.byteStream().use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(BUFFER_SIZE)
                        while (true) {
                            // Thread.interrupted() also clears the flag. The
                            // InterruptedIOException is caught below like any IOException, so the
                            // partial file is deleted.
                            if (Thread.interrupted()) throw InterruptedIOException("$trackId: cancelled")
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            written += read
                            // For example, with expected 200000, the chunks publish 65536, then
                            // 131072, and so on.
                            if (expected > 0) {
                                DownloadProgressBus.publish(CacheInfo(trackId, root, written, expected, false, codec, content.downloadInfo.bitrate))
                            }
                        }
                    }
                }
                // With expected -1 any length is accepted. With expected 5000 and written 4096,
                // this throws.
                if (expected >= 0 && written != expected) throw FileLengthNotMatchException(content.sourceId, expected, written)
            } catch (e: IOException) {
                file.delete()
                throw e
            }
            // The size equals the total, which marks the file as complete.
            val cacheInfo = CacheInfo(trackId, root, written, written, false, codec, content.downloadInfo.bitrate)
            // The old record is removed first, so only the new record remains for this track.
            // blockingGet waits until the insert is done.
            cacheInfoRepository.removeCacheInfoByTrackIds(listOf(trackId))
            cacheInfoRepository.insertCacheInfo(cacheInfo).blockingGet()
            DownloadProgressBus.publish(cacheInfo)
        }
    }

    private companion object {
        /**
         * 65536 bytes per read.
         */
        const val BUFFER_SIZE = 64 * 1024
    }
}
