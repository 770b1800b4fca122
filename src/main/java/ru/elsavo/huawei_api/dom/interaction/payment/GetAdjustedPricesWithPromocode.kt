/*
 * Asks the billing repository to adjust the given products' prices for a promocode, running on io
 * and delivering on the main thread.
 */
package ru.elsavo.huawei_api.dom.interaction.payment

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetAdjustedPricesWithPromocodeUseCase
import ru.elsavo.common_api.dom.BaseUseCase
import ru.elsavo.huawei_api.data.repo.TvhBillingRepoImpl

class GetAdjustedPricesWithPromocode(private val repo: TvhBillingRepoImpl) :
    BaseUseCase(), GetAdjustedPricesWithPromocodeUseCase {
    override fun invoke(promocode: String?, products: List<PricedProductDom>): Single<List<PricedProductDom>> {
        // The repository's result is discarded, and the list emitted is the same one that was
        // passed in.
        return repo.getAdjustedPrices(products, promocode)
            .map { products }
            .compose(applySchedulersIoToMainForSingle())
    }
}
