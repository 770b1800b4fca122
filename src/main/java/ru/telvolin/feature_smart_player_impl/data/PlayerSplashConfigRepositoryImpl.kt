package ru.telvolin.feature_smart_player_impl.data

import ru.telvolin.feature_smart_player_api.PlayerSplashConfigRepository
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider

/**
 * Reads the splash configs from the remote config parameters.
 */
class PlayerSplashConfigRepositoryImpl(
    override val configParameterProvider: ConfigParameterProvider
) : PlayerSplashConfigRepository
