package ru.telvolin.feature_smart_player_api

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider

/**
 * Remote configs of the player splash (smoking warning) view.
 */
interface PlayerSplashConfigRepository {
    val configParameterProvider: ConfigParameterProvider
}
