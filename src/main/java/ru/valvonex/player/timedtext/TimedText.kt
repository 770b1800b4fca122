package ru.valvonex.player.timedtext

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.PlaceholderDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import okhttp3.Request
import ru.valvonex.models.content.Subtitle
import ru.valvonex.tools.OkHttpHolder
import java.io.File
import java.io.IOException
import java.io.InputStream

/** Subtitles parsed into timed cues. */
interface TimedText {
    /** The text to show at the time (ms), empty when none. */
    fun getAt(time: Int): CharSequence
}

/** Parses the lines of a subtitle file. */
interface TimedTextParser {
    fun parse(lines: Collection<String>): TimedText?
}

/** Base of the subtitle parsers. */
abstract class BaseTimedTextParser : TimedTextParser

/** Loads subtitle files from the network or from a download and parses them. */
object TimedTextLoader {

    @JvmStatic
    @Throws(IOException::class)
    fun loadFromNetwork(url: String, parser: TimedTextParser): TimedText? {
        val request = Request.Builder().url(url).build()
        OkHttpHolder.sProvider.provide().newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            val body = response.body ?: return null
            return parse(body.byteStream(), parser)
        }
    }

    /** Reads a downloaded subtitle file: a plain file at its local path, or else the copy kept in the download cache. */
    @JvmStatic
    @Throws(IOException::class)
    fun loadFromFile(context: Context, subtitlesFile: Subtitle, parser: TimedTextParser, cache: SimpleCache?): TimedText? {
        val file = subtitlesFile.localPath?.let { File(it) }
        if (file != null && file.isFile) {
            return file.inputStream().use { parse(it, parser) }
        }
        if (cache == null || subtitlesFile.url == null) return null
        val dataSource = CacheDataSource(cache, PlaceholderDataSource.INSTANCE, CacheDataSource.FLAG_BLOCK_ON_CACHE)
        try {
            dataSource.open(DataSpec(Uri.parse(subtitlesFile.url)))
            val bytes = java.io.ByteArrayOutputStream()
            val buffer = ByteArray(8192)
            while (true) {
                val read = dataSource.read(buffer, 0, buffer.size)
                if (read == -1) break
                bytes.write(buffer, 0, read)
            }
            return parse(bytes.toByteArray().inputStream(), parser)
        } finally {
            dataSource.close()
        }
    }

    private fun parse(input: InputStream, parser: TimedTextParser): TimedText? =
        parser.parse(input.bufferedReader(Charsets.UTF_8).readLines())
}
