/*
 * Saves the given auth data to the store, then requests the account status on the io scheduler and
 * maps the response to its accountStatus, with the shared default retry policy.
 */
package ru.telvolin.music.api.account

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.telvolin.music.api.ApiUtils
import ru.telvolin.music.data.user.store.AuthData
import ru.telvolin.music.data.user.store.AuthStore

class ByAccountStatusFacade(
    private val mApi: AccountStatusApi,
    private val mAccountStatusAuthStore: AuthStore,
) : AccountStatusFacade() {

    override fun accountStatus(authData: AuthData?): Single<AccountStatus> {
        // This runs as soon as accountStatus is called, before anyone subscribes, and retries do
        // not repeat it.
        mAccountStatusAuthStore.authData(authData)
        return mApi.accountStatus()
            .subscribeOn(Schedulers.io())
            .map { response -> response.accountStatus }
            .retryWhen(ApiUtils.DEFAULT_RETRY_POLICY)
    }

}
