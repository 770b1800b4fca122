/*
 * Wraps one repository call in a SingleUseCase: the id list goes straight to getProductsByIds, and
 * that call's Single is returned unchanged.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase

import io.reactivex.Single
import ru.elsavo.common_api.dom.SingleUseCase
import ru.telvolin.mtstv.huawei.api.data.HuaweiSubscriptionsRepo
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

/** The platform products with these ids, with their platform prices. */
class QueryProductsUseCase(
    private val subscriptionsRepo: HuaweiSubscriptionsRepo,
) : SingleUseCase<List<String>, List<PricedProductDom>>() {
    /**
     * Nothing is filtered or reordered here, and an empty id list is passed on as is.
     */
    override fun buildUseCaseObservable(param: List<String>): Single<List<PricedProductDom>> =
        subscriptionsRepo.getProductsByIds(param)
}
