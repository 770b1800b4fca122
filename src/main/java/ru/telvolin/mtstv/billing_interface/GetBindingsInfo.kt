package ru.telvolin.mtstv.billing_interface

import ru.elsavo.common_api.dom.BaseCoroutineUseCase

/** Bindings plus the loyalty (cashback) state for paying a product. */
abstract class GetBindingsInfo : BaseCoroutineUseCase<GetBindingsInfo.Params?, BindingsInfo>() {
    data class Params(
        val productId: String,
        val programId: String?,
        val price: Int,
        val promoCode: String?,
    )
}
