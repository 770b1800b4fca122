package ru.telvolin.feature.music.domain

import ru.telvolin.feature.music.domain.model.MusicUser

/** The music account as the host app sees it. */
interface MusicUserCenter {

    /** The last known user of the music service; not subscribed until auth succeeds. */
    fun latestUser(): MusicUser

    /** Install id of the music client, sent as the "uuid" device header. */
    val uuid: String

    /** Signs in to the music service with a Yandex OAuth token. */
    suspend fun auth(yandexAccessToken: String): Result<Unit>
}
