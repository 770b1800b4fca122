/*
 * Turns off card-paid renewal: the payment id goes to the backend, the answer passes its error
 * check and token refresh, and the Completable drops the value.
 */
package ru.telvolin.mtstv.vpsbilling.domain.interactors

import io.reactivex.Completable
import ru.elsavo.common_api.dom.CompletableUseCase
import ru.telvolin.mtstv.vpsbilling.domain.VpsRepo
import ru.telvolin.mtstv.vpsbilling.network.VpsNetworkRepo
import ru.telvolin.mtstv.vpsbilling.network.models.RemoveAutopayRequest

/** Turns off the automatic renewal paid by card for the payment [paymentId]. */
class VpsRemoveAutopay(val repo: VpsRepo) : CompletableUseCase<String>() {
    override fun buildUseCaseObservable(params: String): Completable {
        // Any other VpsRepo makes this cast throw ClassCastException.
        val networkRepo = repo as VpsNetworkRepo
        return networkRepo.refreshTokenOnError(VpsNetworkRepo.checkForErrors(networkRepo.api.removeAutopay(RemoveAutopayRequest(params))))
            .ignoreElement()
    }
}
