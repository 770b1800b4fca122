package ru.telvolin.music.users_content_storage_api

import ru.telvolin.music.users_content_storage_api.models.Track

/** The users' content storage's order of cached tracks. */
interface TrackCacheInfoStorage {
    /** The given tracks become the most recently cached ones, in the order given. */
    fun updateAndInsertTrackCacheInfo(tracks: List<Track>)
}
