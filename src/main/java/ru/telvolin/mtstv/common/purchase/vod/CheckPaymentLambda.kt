/*
 * Acts as one of several view-model callbacks, chosen by classId. invoke(Any?) casts the incoming
 * value to the type that callback expects and routes it into VodPurchaseViewModel. Throwables go
 * to liveErrorNotifier, purchase configs go to liveProductToPurchase, and payment-method lists go
 * to the promocode check. Confirmation and purchase state are posted to their live values. Classes
 * 0 and 10 instead return an Rx Single that saves the current product's payment method, and class
 * 2 passes a priced product to getPurchaseConfig.
 */
package ru.telvolin.mtstv.common.purchase.vod

import kotlinx.coroutines.rx2.rxSingle
import kotlin.coroutines.EmptyCoroutineContext
import ru.telvolin.mtstv.huawei.api.data.entity.billing.Subscription
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetPurchaseConfigUseCase.PurchaseConfig
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.PurchaseState
import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api.entities.exceptions.BlockedProductException
import ru.telvolin.mtstv.vpsbilling.network.models.PaymentToConfirm

class CheckPaymentLambda(
    private val model: VodPurchaseViewModel,
    private val classId: Int
): Function1<Any?, Any?> {

    /**
     * A value of the wrong type throws ClassCastException, though the List cast checks only List
     * and not its element type. Any unlisted classId is treated as an error callback.
     */
    override fun invoke(value: Any?): Any? {
        return when (classId) {
            4, 5, 6, 8, 9, 12 -> {
                invoke((value as Throwable))
                Unit
            }
            1, 3, 11 -> {
                invoke((value as PurchaseConfig))
                Unit
            }
            10 -> {
                value as Subscription
                rxSingle(EmptyCoroutineContext) {
                    // If no product is set, the !! throws inside the coroutine and the Single
                    // fails with that exception.
                    model.saveDefaultPaymentMethod(model.liveProductToPurchase.value!!.paymentMethod)
                }
            }
            7 -> {
                val validPaymentMethods = value as List<PaymentMethod>
                model.checkPromocode(model.promocode, validPaymentMethods)
                Unit
            }
            0 -> {
                rxSingle(EmptyCoroutineContext) {
                    model.saveDefaultPaymentMethod(model.liveProductToPurchase.value!!.paymentMethod)
                }
            }
            14 -> {
                val paymentConfirmation = value as PurchaseState?
                model.livePurchaseState.postValue(paymentConfirmation)
            }
            13 -> {
                val paymentConfirmation = value as PaymentToConfirm
                model.livePaymentConfirmation.postValue(paymentConfirmation)
            }
            2 -> {
                model.getPurchaseConfig.invoke((value as PricedProductDom))
            }
            else -> {
                invoke((value as Throwable))
                Unit
            }
        }
    }

    /**
     * Classes 1 and 3 replace the product outright, and any other class merges. If the current
     * product uses method A and the new config's validPaymentMethods contains A, A is kept;
     * otherwise the new config's method is taken. The payment-method lists and useCashback stay
     * from the current product.
     */
    fun invoke(model: PurchaseConfig) {
        when (classId) {
            1, 3 -> this.model.liveProductToPurchase.postValue(model)
            else -> {
                this.model.liveProductToPurchase.value?.let {
                    this.model.liveProductToPurchase.postValue(
                        model.copy(
                            paymentMethod = if (model.validPaymentMethods.contains(it.paymentMethod)) it.paymentMethod else model.paymentMethod,
                            allPaymentMethods = it.allPaymentMethods,
                            validPaymentMethods = it.validPaymentMethods,
                            useCashback = it.useCashback
                        )
                    )
                } ?: run {
                    this.model.liveProductToPurchase.postValue(model)
                }
            }
        }
    }

    /**
     * Class 4 drops BlockedProductException silently, and every other class posts any error.
     */
    fun invoke(it: Throwable) {
        when (classId) {
            4 -> {
                if (it !is BlockedProductException) {
                    model.liveErrorNotifier.postValue(it)
                }
            }
            else -> model.liveErrorNotifier.postValue(it)
        }
    }
}
