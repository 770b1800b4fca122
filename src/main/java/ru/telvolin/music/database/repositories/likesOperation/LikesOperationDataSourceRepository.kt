package ru.telvolin.music.database.repositories.likesOperation

import ru.telvolin.music.users_content_storage_api.LikeOperationStorage

/** LikesOperationRepository over the users' content storage. */
class LikesOperationDataSourceRepository(
    private val likeOperationStorage: LikeOperationStorage,
) : LikesOperationRepository
