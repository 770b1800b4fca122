package ru.telvolin.music.database.repositories.trackCacheInfo

import ru.telvolin.music.data.audio.Track

/** Records which tracks are cached and in what order they were cached. */
interface TrackCacheInfoRepository {
    fun insertCacheInfo(tracks: List<Track>)
}
