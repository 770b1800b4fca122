package ru.telvolin.music.users_content_storage_api

import io.reactivex.Completable
import ru.telvolin.music.users_content_storage_api.models.LikeOperation

/**
 * The users' content storage's likes and dislikes waiting to be sent to the music service
 * (album, artist and playlist operation tables).
 */
interface LikeOperationStorage {
    /** entityType is the liked entity's kind: ALBUM, ARTIST, PLAYLIST or TRACK. */
    fun addOperation(entityType: String, entityId: String, type: LikeOperation.Type): Completable
}
