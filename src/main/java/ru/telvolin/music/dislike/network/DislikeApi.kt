package ru.telvolin.music.dislike.network

/** Retrofit API of the music service's dislikes, as BackendApiModule builds it. */
interface DislikeApi
