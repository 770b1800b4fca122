package ru.telvolin.music.api

/** Retrofit API of the operator's music service (mtsApiEndpoint), as BackendApiModule builds it. */
interface MtsMusicApi
