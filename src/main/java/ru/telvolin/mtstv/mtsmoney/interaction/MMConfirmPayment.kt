/*
 * ConfirmPayment use case with no confirmation step: it ignores params and returns an already
 * completed Completable.
 */
package ru.telvolin.mtstv.mtsmoney.interaction

import io.reactivex.Completable
import ru.telvolin.mtstv.billing_interface.ConfirmPayment

class MMConfirmPayment : ConfirmPayment() {

    override fun buildUseCaseObservable(params: Params?): Completable {
        return Completable.complete()
    }

}
