package ru.telvolin.music.sdk.data.user

import android.accounts.Account
import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import ru.telvolin.music.common.cache.CachePreferences
import ru.telvolin.music.data.user.UserCenter
import ru.telvolin.music.data.user.store.AuthData
import ru.telvolin.music.sdk.ecxeptions.SdkException
import ru.telvolin.music.sdk.factory.UserMapper

/** The SDK's user center over the player's own: signing in updates the player's user with the Yandex token. */
class SdkUserCenterImpl(
    private val userCenter: UserCenter,
    private val userMapper: UserMapper,
    private val cachePreferences: CachePreferences,
    override val uuid: String,
) : SdkUserCenter {

    override fun latestUser(): SdkUser = userMapper.apply(userCenter.latestUser())

    /** The account's per-user cache settings get their defaults once the new user is known. */
    override suspend fun auth(yandexAccessToken: String) {
        val authData = AuthData(Account(AuthData.UNKNOWN_NAME, AuthData.AUTH_TYPE), yandexAccessToken)
        val user = userCenter.update(authData).onErrorResumeNext { e: Throwable -> Single.error(SdkException(e.message, e)) }.await()
        cachePreferences.initChildModeEnableForUser(user)
        cachePreferences.initUnlimitedMusicMode(user)
    }
}
