package ru.telvolin.music.database.repositories.likesOperation

/** The likes and dislikes kept until they are sent to the music service. */
interface LikesOperationRepository
