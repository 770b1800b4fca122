/*
 * Picks one payment method from the methods offered for a purchase. An empty list gives
 * NotAvailable, and a single entry is returned as it is. With more entries, the user's stored
 * default type is read, and the config's default replaces it when it is NotDefined. The first
 * offered method that matches that type is then chosen.
 */
package ru.elsavo.huawei_api.dom.interaction.payment

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.entity.DefaultPaymentType
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod
import ru.elsavo.common_api.dom.SingleUseCase
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiTempDb

class GetDefaultPaymentMethod(
    private val huaweiTempDb: HuaweiTempDb,
    private val getUserDefaultPaymentMethod: GetUserDefaultPaymentMethod
) : SingleUseCase<List<PaymentMethod>?, PaymentMethod>() {

    override fun buildUseCaseObservable(cast: List<PaymentMethod>?): Single<PaymentMethod> {
        // A null list throws here instead of producing an error in the Single.
        return if (cast!!.isEmpty())
            Single.just(PaymentMethod.NotAvailable)
        else if (cast.size == 1)
            Single.just(cast.first())
        else {
            // Read once when the use case is built, before the user's default is fetched. A
            // missing config counts as NotDefined, so it can never override the user's choice.
            val configPaymentType = huaweiTempDb.customizeConfig?.getDefaultPaymentMethod() ?: DefaultPaymentType.NotDefined
            getUserDefaultPaymentMethod().map {
                if (it is DefaultPaymentType.NotDefined) configPaymentType else it
            }.map {
                // If the preferred type is not among the offered methods, the first one is used. A
                // card preference without a binding ("" as stored, null from the config) takes any card.
                cast.find { method ->
                    when (it) {
                        is DefaultPaymentType.Pgw -> method is PaymentMethod.Card &&
                            (it.bindingId.isNullOrEmpty() || it.bindingId == method.binding.eWalletBindingId)
                        // An Account preference accepts either kind of account method.
                        DefaultPaymentType.Account -> method is PaymentMethod.Account || method is PaymentMethod.VpsAccount
                        DefaultPaymentType.Inapp -> method == PaymentMethod.InApp
                        else -> false
                    }
                } ?: cast.first()
            }
        }
    }
}
