/*
 * Sets the contract for fetching the products linked to one content item. A caller passes a Params
 * and gets back a ProductsList. The work itself is left to a subclass of BaseCoroutineUseCase.
 */
package ru.telvolin.mtstv.products.api.usecases

import ru.telvolin.mtstv.core.domain.usecase.BaseCoroutineUseCase
import ru.telvolin.mtstv.products.api.models.PaymentType
import ru.telvolin.mtstv.products.api.models.Product
import ru.telvolin.mtstv.products.api.models.enums.KionContentType

abstract class GetContentProductsUseCase :
    BaseCoroutineUseCase<GetContentProductsUseCase.Params, GetContentProductsUseCase.ProductsList>() {

    class Params(
        @JvmField val contentCode: String,
        @JvmField val contentType: KionContentType,
        @JvmField val paymentType: PaymentType?,
        @JvmField val promocode: String?
    )

    data class ProductsList(
        val products: List<Product>
    )
}
