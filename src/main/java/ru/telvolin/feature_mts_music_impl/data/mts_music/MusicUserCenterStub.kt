/*
 * Stands in for MusicUserCenter without any SDK calls. It accepts any token and returns a fixed
 * uuid and a user with an empty id and no subscription.
 */
package ru.telvolin.feature_mts_music_impl.data.mts_music

import ru.telvolin.feature.music.domain.MusicUserCenter
import ru.telvolin.feature.music.domain.model.MusicUser

internal class MusicUserCenterStub : MusicUserCenter {

    override suspend fun auth(yandexAccessToken: String) : Result<Unit> {
        return Result.success(Unit)
    }

    override val uuid: String
        get() = "deadbeefdeadbeef"

    override fun latestUser(): MusicUser {
        return MusicUser(
            id = "",
            isSubscribed = false,
        )
    }
}
