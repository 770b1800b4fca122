package ru.telvolin.mtstv.common.dom

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.huawei.api.data.DevicePartnerRepo

/**
 * Holds its two dependencies and declares no members of its own.
 */
internal class PartnerPromocodeProvider(
    private val devicePartner: DevicePartnerRepo,
    private val configParameterProvider: ConfigParameterProvider,
)
