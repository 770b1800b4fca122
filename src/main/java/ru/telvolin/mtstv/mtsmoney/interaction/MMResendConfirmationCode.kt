package ru.telvolin.mtstv.mtsmoney.interaction

import io.reactivex.Completable
import ru.telvolin.mtstv.billing_interface.ResendConfirmationCode

/** Payments through the payments backend are confirmed without a one-time code, so there is nothing to resend. */
class MMResendConfirmationCode : ResendConfirmationCode() {
    override fun buildUseCaseObservable(params: Params?): Completable = Completable.complete()
}
