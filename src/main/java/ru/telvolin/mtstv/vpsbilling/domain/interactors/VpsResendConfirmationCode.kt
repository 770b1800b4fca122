/*
 * Asks the card payments backend to send a payment's confirmation code again, through the same
 * error check and token refresh, and completes without a value.
 */
package ru.telvolin.mtstv.vpsbilling.domain.interactors

import io.reactivex.Completable
import ru.telvolin.mtstv.billing_interface.ResendConfirmationCode
import ru.telvolin.mtstv.vpsbilling.domain.VpsRepo
import ru.telvolin.mtstv.vpsbilling.network.VpsNetworkRepo
import ru.telvolin.mtstv.vpsbilling.network.models.ResendOtpRequest

class VpsResendConfirmationCode(val repo: VpsRepo) : ResendConfirmationCode() {
    override fun buildUseCaseObservable(params: Params?): Completable {
        val networkRepo = repo as VpsNetworkRepo
        // Null params throw NullPointerException here.
        return networkRepo.refreshTokenOnError(VpsNetworkRepo.checkForErrors(networkRepo.api.resendOtp(ResendOtpRequest(params!!.paymentId))))
            .ignoreElement()
    }
}
