package ru.telvolin.music.common.cache

/** How a track's download ended. */
enum class DownloadResult {
    SUCCESS,
    FAIL_NO_RIGHTS,
    FAIL_TRACK_DOESNT_EXIST
}
