package ru.telvolin.music.common.cache.content

import java.io.IOException
import okhttp3.HttpUrl

/** Asks the track's download-info address where its audio file is. */
interface ContentInfoFetcher {
    @Throws(IOException::class)
    fun contentInfo(trackUri: HttpUrl, trackServerId: String): ContentInfo
}
