package ru.telvolin.music.network

import javax.inject.Qualifier

/** The plain HTTP client, without the music service's headers and error handling. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Basic

/** The plain client for downloads: shorter timeouts and no HTTP cache. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class BasicDownloadClient

/** The download client that sends the music service's headers with the account's auth data. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DownloadInfoClient

/** The download client that sends the music service's headers without auth data. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DownloadContentInfoClient

/** The client that fetches the media files themselves. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DownloadFileClient
