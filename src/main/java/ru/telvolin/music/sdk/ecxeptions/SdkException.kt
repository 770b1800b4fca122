package ru.telvolin.music.sdk.ecxeptions

/** An error the music SDK reports to the host app. */
open class SdkException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

/** The music service could not be reached. */
class SdkIOException(message: String? = null, cause: Throwable? = null) : SdkException(message, cause)

/** The requested track, album, playlist or station does not exist. */
class SdkNotFoundException(message: String? = null, cause: Throwable? = null) : SdkException(message, cause)
