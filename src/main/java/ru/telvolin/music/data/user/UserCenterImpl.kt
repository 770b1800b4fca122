/*
 * Keeps the current user and its auth data in sync across the auth store, the user data store and
 * the database. On construction it restores the stored user's auth data and switches the database
 * to that user. An update with auth data fetches the profile and account status together and
 * merges them into a new user, which is persisted. It then switches the database from the
 * still-published old user to the new one and, on the main thread, publishes the result. A null
 * auth data runs logout instead.
 */
package ru.telvolin.music.data.user

import androidx.core.util.Pair
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Provider
import ru.telvolin.music.api.account.AccountStatus
import ru.telvolin.music.api.account.AccountStatusFacade
import ru.telvolin.music.api.account.events.AccountEventsSenderService
import ru.telvolin.music.common.dbswitch.DBSwitcher
import ru.telvolin.music.data.user.store.AuthData
import ru.telvolin.music.data.user.store.AuthStore
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation
import ru.telvolin.music.network.providers.profile.ProfileProvider
import ru.telvolin.music.network.response.ProfileResponse
import timber.log.Timber

internal class UserCenterImpl(
    private val mDBSwitcher: DBSwitcher,
    private val mAuthStore: AuthStore,
    private val mAccountStatusFacade: Provider<AccountStatusFacade>,
    private val mUserDataStore: MutableUserDataStore,
    private val mProfileProvider: ProfileProvider,
    private val mAnalyticsInstrumentation: AnalyticsInstrumentation,
    private val mUserRepository: UserRepository,
    private val logoutUseCase: LogoutUseCase,
    private val mTransformer: StatusToUserTransformer
) : UserCenter {

    /**
     * Seeds the auth store from the stored user before the database switch, so both start from the
     * same user; the switch callback does nothing.
     */
    init {
        mAuthStore.authData(mUserDataStore.latestUser().authData)
        Timber.d("initial user:%s", mUserDataStore.latestUser())
        mDBSwitcher.switchDB(mUserDataStore.latestUser()) {}
    }

    /**
     * Re-runs the update with whatever auth data the store holds now; if that is null, this logs
     * out.
     */
    override fun update(): Single<UserData> {
        (latestAuthData()).let {
            Timber.d("updating with %s", it)
            return doUpdateAuth(it)
        }
    }

    override fun update(authData: AuthData?): Single<UserData> {
        Timber.d("user change requested from %s to %s", latestAuthData(), authData)
        return doUpdateAuth(authData)
    }

    override fun latestUser(): UserData {
        return mUserDataStore.latestUser()
    }

    /**
     * Changes the flag on the stored user instance and persists it, without going through
     * publishUser.
     */
    override fun updateShowWaveDialog(flag: Boolean) {
        mUserDataStore.latestUser().run {
            changeMyWaveShowedFlag(flag)
            mUserRepository.persistUser(this)
        }
    }

    override fun users(): Observable<UserData> {
        return mUserDataStore.users()
    }

    private fun doUpdateAuth(authData: AuthData?): Single<UserData> {
        Timber.tag(TAG).w("Updating auth data")

        // A null auth data means logout; its result is delivered on the main thread, like the
        // normal path.
        if (authData == null) {
            Timber.tag(TAG).w("Logout")

            return logoutUseCase.logoutSingle()
                .observeOn(AndroidSchedulers.mainThread())
        }

        // Both sources must succeed; an error from either fails the whole update and is only
        // logged here. The user is persisted inside the combiner, so it is already saved even if
        // the later database switch fails.
        return Single.zip(
            mProfileProvider.profile,
            accountStatus(authData)
        ) { response, accountStatus ->
            buildStatusWithUser(
                authData,
                response,
                accountStatus
            )
        }
            .flatMap(::switchUserForStatus)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(::publishStatusAndUser)
            .map(::extractUser)
            .doOnError(::logUpdateError)
    }

    /**
     * On failure this falls back to NON_AUTHORISED only when authData is null; otherwise the
     * original error is passed on.
     */
    private fun accountStatus(authData: AuthData?): Single<AccountStatus> {
        return mAccountStatusFacade.get().accountStatus(authData)
            .doOnError {
                Timber.e(it, "account status not received")
            }
            .onErrorResumeNext { t: Throwable ->
                if (authData == null) {
                    Single.just(AccountStatus.NON_AUTHORISED)
                } else {
                    Single.error(t)
                }
            }
    }

    private fun switchUserForStatus(statusWithUser: Pair<AccountStatus, UserData>): SingleSource<Pair<AccountStatus, UserData>> {
        // latestUser is still the previous user here, because publishing happens later in the
        // chain; the pair keeps the user that dbSwitch returns.
        return mDBSwitcher.dbSwitch(mUserDataStore.latestUser(), statusWithUser.second)
            .map { newUser -> Pair(statusWithUser.first, newUser) }
    }

    private fun buildStatusWithUser(
        data: AuthData?,
        response: ProfileResponse?,
        accountStatus: AccountStatus
    ): Pair<AccountStatus, UserData> {
        // The transformer starts from the previous user, so fields the profile or status do not
        // cover can carry over.
        val userData = mTransformer.transform(mUserDataStore.latestUser(), accountStatus, data, response)
        Timber.tag(TAG).w("Successfully getting user info")
        Timber.tag(TAG).w(
            "Status info" +
                    "count subs = " + accountStatus.masterHub.activeSubscriptions.size +
                    "count perm = " + accountStatus.permissions.size +
                    "expiration date = " + accountStatus.permissionsAvailableUntil
        )
        mUserRepository.persistUser(userData)
        return Pair(accountStatus, userData)
    }

    private fun publishStatusAndUser(pair: Pair<AccountStatus, UserData>) {
        publishUser(pair.second)
        // Account events go to analytics only when the status has the hasInfoForAppMetrica flag
        // set.
        if (pair.first.hasInfoForAppMetrica) {
            AccountEventsSenderService.sendEventsToAnalytics()
        }
    }

    private fun extractUser(pair: Pair<AccountStatus, UserData>): UserData {
        return pair.second
    }

    private fun logUpdateError(e: Throwable) {
        Timber.tag(javaClass.simpleName).e(e)
    }

    private fun latestAuthData() = mAuthStore.authData()

    private fun publishUser(userData: UserData) {
        Timber.d("publishing user: %s", userData)
        // The auth store is written before the user store, so auth data is already current when
        // the new user is stored.
        mAuthStore.authData(userData.authData)
        mUserDataStore.userData(userData)
        Timber.tag(TAG).w("provider user info%s", userData.summaryInfo())
    }

    companion object {
        private const val TAG = "UserCenterImpl"
    }
}
