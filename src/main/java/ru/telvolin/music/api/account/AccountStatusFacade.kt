/*
 * Sealed base type: returns account status as a Single from optional auth data.
 */
package ru.telvolin.music.api.account

import io.reactivex.Single
import ru.telvolin.music.data.user.store.AuthData

sealed class AccountStatusFacade {

    abstract fun accountStatus(authData: AuthData?): Single<AccountStatus>

}
