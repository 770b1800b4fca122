package ru.telvolin.mtstv.common.dom

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.huawei.api.data.DevicePartnerRepo

/**
 * Holds its two dependencies; TvAppGetAutoSubscriptionUseCase reads both.
 */
internal class PartnerPromocodeProvider(
    val devicePartner: DevicePartnerRepo,
    val configParameterProvider: ConfigParameterProvider,
)
