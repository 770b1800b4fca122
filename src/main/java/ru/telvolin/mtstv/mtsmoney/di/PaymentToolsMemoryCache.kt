/*
 * Holds payment tools in memory; setList swaps the whole list while holding the instance lock, and
 * other classes lock on the same object when they clear it.
 */
package ru.telvolin.mtstv.mtsmoney.di

import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.PaymentTool

class PaymentToolsMemoryCache {
    val paymentTools: ArrayList<PaymentTool> = arrayListOf()

    @Synchronized
    fun setList(data: ArrayList<PaymentTool>) {
        paymentTools.clear()
        paymentTools.addAll(data)
    }
}
