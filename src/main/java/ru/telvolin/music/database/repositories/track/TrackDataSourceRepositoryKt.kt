/*
 * Provides list-mapping extensions that turn storage tracks into the app's Track model, in
 * matching Single and Observable forms.
 */
package ru.telvolin.music.database.repositories.track

import io.reactivex.Observable
import io.reactivex.Single

import ru.telvolin.music.data.audio.Track as DbTrack
import ru.telvolin.music.database.storagemappers.toRepositoryTrack
import ru.telvolin.music.users_content_storage_api.models.Track as StorageTrack

private const val IS_PERMANENT = 1

/**
 * Each list is converted element by element, so order and size are kept, and an empty list maps to
 * an empty list.
 */
fun Single<List<StorageTrack>>.mapToTrackRepository(): Single<List<DbTrack>> {
    return this.map {
        it.map { storageTrack ->
            storageTrack.toRepositoryTrack()
        }
    }
}

/**
 * This works the same way for every emission, and a failing mapper ends the stream with that
 * error.
 */
fun Observable<List<StorageTrack>>.mapToTrackRepository(): Observable<List<DbTrack>> {
    return this.map {
        it.map { storageTrack ->
            storageTrack.toRepositoryTrack()
        }
    }
}
