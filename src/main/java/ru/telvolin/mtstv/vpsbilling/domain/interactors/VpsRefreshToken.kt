/*
 * Fetches an access token from the token repo and stores it through the token manager before
 * emitting it.
 */
package ru.telvolin.mtstv.vpsbilling.domain.interactors

import io.reactivex.Single
import ru.telvolin.mtstv.billing_interface.RefreshToken
import ru.telvolin.mtstv.vpsbilling.domain.VpsTokenRepo
import ru.telvolin.mtstv.vpsbilling.network.auth.VpsTokenManager

class VpsRefreshToken(val tokenRepo: VpsTokenRepo, val tokenManager: VpsTokenManager) : RefreshToken() {
    public override fun buildUseCaseObservable(params: Void?): Single<String> {
        return tokenRepo.getAccessToken().map { token ->
            tokenManager.saveToken(token)
            // The unchanged token is emitted, so subscribers receive it only after saveToken has
            // run.
            token
        }
    }
}
