package ru.telvolin.music.common.cache.downloader

/** Fetches one track's file into the cache; download() blocks until it is done and throws when it fails. */
interface Downloader {

    @Throws(Exception::class)
    fun download()

    /** Makes the downloader of one track, by the track's id. */
    fun interface Factory {
        fun create(trackId: String): Downloader
    }

    companion object {
        /** Part of the IOException's message when the service has no file for the track. */
        const val ERROR_FILE_NOT_FOUND = "file not found"
    }
}
