package ru.telvolin.music.sdk.data.user

/** The music account inside the SDK. */
interface SdkUserCenter {
    /** Install id of the music client. */
    val uuid: String

    fun latestUser(): SdkUser

    /** Signs in with a Yandex OAuth token; throws an SdkException when the service refuses it. */
    suspend fun auth(yandexAccessToken: String)
}

data class SdkUser(
    val id: String,
    val isSubscribed: Boolean,
)
