package ru.telvolin.mtstv.common.media.tv

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.mgw_orwell_api.domain.MgwGetChannelsUseCase

/**
 * What the Koin module needs to choose the MGW channel config manager: the config flag decides
 * between polling MGW and the stub.
 */
class MgwChannelsConfigManagerProvider(
    val configParameterProvider: ConfigParameterProvider,
    val mgwGetChannelsUseCase: MgwGetChannelsUseCase,
)
