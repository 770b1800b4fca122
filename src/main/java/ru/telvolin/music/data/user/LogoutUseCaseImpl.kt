package ru.telvolin.music.data.user

import io.reactivex.Single
import ru.telvolin.music.api.MtsAccessTokensApi
import ru.telvolin.music.api.account.AccountStatus
import ru.telvolin.music.common.dbswitch.DBSwitcher
import ru.telvolin.music.data.user.store.AuthStore
import ru.telvolin.music.statistics.engines.firebase.UserProfileDataStore

/**
 * Signs the user out: the signed-out user is the account status of no one (AccountStatus.NON_AUTHORISED) made
 * into a user, the database moves to it, then the operator's tokens and the auth are dropped and the user is saved
 * and published. The analytics profile and the token API are handed in, but the code calls no member of them here.
 */
class LogoutUseCaseImpl(
    private val authStore: AuthStore,
    private val transformer: StatusToUserTransformer,
    private val dbSwitcher: DBSwitcher,
    private val userDataStore: MutableUserDataStore,
    @Suppress("unused") userProfileDataStore: UserProfileDataStore,
    private val mtsTokenSecureRepository: MtsTokenSecureRepository,
    private val userRepository: UserRepository,
    @Suppress("unused") mtsAccessTokensApi: MtsAccessTokensApi,
) : LogoutUseCase {

    override fun logoutSingle(): Single<UserData> = Single.defer {
        val previous = userDataStore.latestUser()
        val signedOut = transformer.transform(previous, AccountStatus.NON_AUTHORISED, null, null)
        dbSwitcher.dbSwitch(previous, signedOut)
    }.doOnSuccess { user ->
        mtsTokenSecureRepository.clear()
        authStore.authData(null)
        userRepository.persistUser(user)
        userDataStore.userData(user)
    }
}
