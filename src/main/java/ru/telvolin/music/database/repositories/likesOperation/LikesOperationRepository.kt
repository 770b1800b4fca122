package ru.telvolin.music.database.repositories.likesOperation

import io.reactivex.Completable
import ru.telvolin.music.data.LikeOperation

/** The likes and dislikes kept until they are sent to the music service. */
interface LikesOperationRepository {
    fun addOperation(operation: LikeOperation): Completable
}
