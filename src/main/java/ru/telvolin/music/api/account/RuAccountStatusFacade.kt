/*
 * Same flow as the other facade. It stores the auth data, requests the status on the io scheduler,
 * maps it to accountStatus and retries by the default policy.
 */
package ru.telvolin.music.api.account

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.telvolin.music.api.ApiUtils
import ru.telvolin.music.data.user.store.AuthData
import ru.telvolin.music.data.user.store.AuthStore

class RuAccountStatusFacade(
    private val api: AccountStatusApi,
    private val accountStatusAuthStore: AuthStore,
) : AccountStatusFacade() {

    override fun accountStatus(authData: AuthData?): Single<AccountStatus> {
        accountStatusAuthStore.authData(authData)
        // The Single goes to an Observable and back through firstOrError. On error, retryWhen
        // resubscribes the whole chain, which repeats the request but not the store call above.
        return api.accountStatus()
            .toObservable()
            .map { response -> response.accountStatus }
            .subscribeOn(Schedulers.io())
            .firstOrError()
            .retryWhen(ApiUtils.DEFAULT_RETRY_POLICY)
    }

}
