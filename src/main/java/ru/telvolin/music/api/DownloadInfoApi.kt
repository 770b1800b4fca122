package ru.telvolin.music.api

/** Retrofit API of track download info (the api and proxy endpoints), as BackendApiModule builds it. */
interface DownloadInfoApi
