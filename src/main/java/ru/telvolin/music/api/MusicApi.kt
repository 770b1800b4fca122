package ru.telvolin.music.api

/** Retrofit API of the music service (UrlichFactory's apiEndpoint), as BackendApiModule builds it. */
interface MusicApi
