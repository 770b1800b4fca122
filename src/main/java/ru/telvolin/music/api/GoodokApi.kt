package ru.telvolin.music.api

/** Retrofit API of the ringback-tone (goodok) service, as BackendApiModule builds it. */
interface GoodokApi
