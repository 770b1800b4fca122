/*
 * Implements VpsRepo on top of VpsApi with two Single wrappers. One retries a call once after
 * refreshing the token when the error message mentions an invalid JWT. The other turns a success
 * response with a nonzero errorCode into a VpsApiException.
 */
package ru.telvolin.mtstv.vpsbilling.network

import io.reactivex.Single
import ru.telvolin.mtstv.billing_interface.RefreshToken
import ru.telvolin.mtstv.vpsbilling.domain.MsisdnProvider
import ru.telvolin.mtstv.vpsbilling.domain.VpsRepo
import ru.telvolin.mtstv.vpsbilling.network.models.VpsResponse

class VpsNetworkRepo(
    val api: VpsApi,
    val msisdnProvider: MsisdnProvider,
    val refreshToken:RefreshToken
) : VpsRepo {
    fun <T : Any> refreshTokenOnError(singleApiCall: Single<T>): Single<T> {
        return singleApiCall
            .onErrorResumeNext { error ->
                if (error.message?.contains("Invalid JWT") == true) {
                    // The refresh result's value is discarded, and the same Single is subscribed
                    // again. A second failure is not routed back through onErrorResumeNext, so
                    // there is at most one retry.
                    refreshToken().ignoreElement().andThen(singleApiCall)
                } else Single.error(error)
            }
    }

    companion object {
        @JvmStatic
        fun <T : VpsResponse> checkForErrors(single: Single<T>): Single<T> {
            return single.doOnSuccess {
                // Only errorCode 0 counts as success, and a null message becomes empty. A throw
                // inside doOnSuccess reaches subscribers as onError.
                if (it.errorCode != 0) throw VpsApiException(it.errorCode, it.errorMessage.orEmpty())
            }
        }

    }
}
