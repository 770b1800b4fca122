/*
 * Adapts the SDK's user center to the app's MusicUserCenter interface. Login failures become
 * Result values, the uuid is read straight through, and the SDK's latest user is copied into the
 * domain MusicUser model.
 */
package ru.telvolin.feature_mts_music_impl.data.mts_music

import ru.telvolin.feature.music.domain.MusicUserCenter
import ru.telvolin.feature.music.domain.model.MusicUser
import ru.telvolin.feature_mts_music_impl.data.mapper.MusicApiErrorMapper
import ru.telvolin.music.sdk.data.user.SdkUserCenter
import kotlin.coroutines.cancellation.CancellationException

internal class MtsUserCenterWrapper(
    private val userCenter: SdkUserCenter
) : MusicUserCenter {
    /**
     * Every exception from the SDK login except cancellation becomes a Result.failure
     * passed through MusicApiErrorMapper; cancellation is rethrown to the caller.
     */
    override suspend fun auth(yandexAccessToken: String): Result<Unit> {
        return try {
            userCenter.auth(yandexAccessToken)
            // Reached only when the SDK login returns without throwing. Nothing it returns is
            // kept.
            Result.success(Unit)
        } catch (cancellation: CancellationException) {
            // This catch must come before the Throwable one. CancellationException is itself a
            // Throwable, so otherwise it would be turned into a failure and coroutine cancellation
            // would stop propagating.
            throw cancellation
        } catch (throwable: Throwable) {
            Result.failure(MusicApiErrorMapper.map(throwable))
        }
    }

    override val uuid: String
        get() = userCenter.uuid

    override fun latestUser(): MusicUser {
        // Each call asks the SDK again, and this wrapper caches nothing. Only the id and the
        // subscription flag are carried over.
        return userCenter.latestUser().let { user ->
            MusicUser(
                id = user.id,
                isSubscribed = user.isSubscribed,
            )
        }
    }
}
