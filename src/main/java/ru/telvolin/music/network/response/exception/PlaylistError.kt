package ru.telvolin.music.network.response.exception

import retrofit2.Response

/**
 * A client error (4xx) the music service gives to a playlist call, such as a playlist that is gone
 * or was changed on another device. Such answers are expected and are not reported as faults.
 */
class PlaylistError(val code: Int, val path: String) {

    companion object {
        private const val PLAYLISTS_SEGMENT = "playlists"

        @JvmStatic
        fun from(response: Response<*>): PlaylistError? {
            val raw = response.raw()
            val url = raw.request.url
            return if (raw.code in 400..499 && PLAYLISTS_SEGMENT in url.pathSegments) {
                PlaylistError(raw.code, url.encodedPath)
            } else {
                null
            }
        }
    }
}
