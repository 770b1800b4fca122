package ru.telvolin.mtstv.huawei.api.domain.usecase.promo

import ru.elsavo.common_api.dom.SingleUseCase

abstract class VariantAGetPromoProductsUseCase : SingleUseCase<String?, List<SubscriptionCategory>>()
