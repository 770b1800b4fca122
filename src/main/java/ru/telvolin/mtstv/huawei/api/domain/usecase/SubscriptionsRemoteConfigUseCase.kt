package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.elsavo.common_api.dom.SingleUseCase
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionsCategory

/** The subscription categories in the grouping and order the remote config sets. */
abstract class SubscriptionsRemoteConfigUseCase : SingleUseCase<Unit?, List<SubscriptionsCategory>>()
