package ru.telvolin.music.database.repositories.likesOperation

import io.reactivex.Completable
import ru.telvolin.music.data.LikeOperation
import ru.telvolin.music.users_content_storage_api.LikeOperationStorage
import ru.telvolin.music.users_content_storage_api.models.LikeOperation as StorageLikeOperation

/** LikesOperationRepository over the users' content storage: the entity's kind, its id and like or dislike. */
class LikesOperationDataSourceRepository(
    private val likeOperationStorage: LikeOperationStorage,
) : LikesOperationRepository {

    override fun addOperation(operation: LikeOperation): Completable = likeOperationStorage.addOperation(
        operation.attractive.type().name,
        operation.originalId,
        StorageLikeOperation.Type.valueOf(operation.type.name),
    )
}
