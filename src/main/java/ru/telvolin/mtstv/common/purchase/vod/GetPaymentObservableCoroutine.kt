/*
 * Holds payment params so that the suspending execute runs the view model's card-payment call with
 * them.
 */
package ru.telvolin.mtstv.common.purchase.vod

import ru.telvolin.mtstv.billing_interface.DoPayment

class GetPaymentObservableCoroutine(
    private val model: VodPurchaseViewModel,
    private val params: DoPayment.Params
) {
    suspend fun execute() = model.doCardPayment.run(params)
}
