/*
 * Confirms a payment by sending its id and code to the network API. The response is checked for
 * errors and retried through a token refresh on error, then its body is dropped so only completion
 * or failure remains.
 */
package ru.telvolin.mtstv.vpsbilling.domain.interactors

import io.reactivex.Completable
import ru.telvolin.mtstv.billing_interface.ConfirmPayment
import ru.telvolin.mtstv.vpsbilling.domain.VpsRepo
import ru.telvolin.mtstv.vpsbilling.network.VpsNetworkRepo
import ru.telvolin.mtstv.vpsbilling.network.models.ConfirmOtpRequest

class VpsConfirmPayment(val repo: VpsRepo) : ConfirmPayment() {
    public override fun buildUseCaseObservable(input: ConfirmPayment.Params?): Completable {
        // The repo must be a VpsNetworkRepo; any other VpsRepo makes this cast throw
        // ClassCastException.
        val networkRepo = repo as VpsNetworkRepo
        val request = ConfirmOtpRequest(input!!.paymentId, input.code)
        return networkRepo.refreshTokenOnError(VpsNetworkRepo.checkForErrors(networkRepo.api.confirmOtp(request)))
            .ignoreElement()
    }

}
