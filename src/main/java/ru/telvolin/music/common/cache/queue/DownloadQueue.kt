package ru.telvolin.music.common.cache.queue

import ru.telvolin.music.data.audio.Track

/** The tracks the user asked to download, in the order asked. */
interface DownloadQueue {
    fun isQueued(track: Track): Boolean
}
