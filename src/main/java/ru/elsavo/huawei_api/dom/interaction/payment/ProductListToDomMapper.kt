/*
 * Converts products one by one into priced product objects through PurchaseMapper, keeping their
 * order. An empty list yields an empty list.
 */
package ru.elsavo.huawei_api.dom.interaction.payment

import ru.telvolin.mtstv.huawei.api.data.entity.Product
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.data.mapper.purchase.PurchaseMapper

class ProductListToDomMapper : (List<Product>) -> List<PricedProductDom> {
    override fun invoke(cast: List<Product>): List<PricedProductDom> {
        return cast.map { product ->
            PurchaseMapper.pricedProductToProductDom(product)
        }
    }
}
