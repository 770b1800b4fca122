/*
 * Declares the lookup of products that grant access to a content item, by content code and type,
 * with an optional payment type and promocode.
 */
package ru.telvolin.mtstv.products.impl.domain.repositories

import ru.telvolin.mtstv.products.api.models.PaymentType
import ru.telvolin.mtstv.products.api.models.Product
import ru.telvolin.mtstv.products.api.models.enums.KionContentType

/** Products that give access to a content item. */
interface ProductsRepository {
    suspend fun getProductsByContent(
        contentCode: String,
        contentType: KionContentType,
        paymentType: PaymentType?,
        promocode: String?,
    ): List<Product>
}
