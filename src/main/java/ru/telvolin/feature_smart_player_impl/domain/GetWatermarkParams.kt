package ru.telvolin.feature_smart_player_impl.domain

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider

/**
 * Source of the player watermark settings: CoreStateRenderer reads the player_watermark_mvp_*
 * remote configs through [configParameterProvider] each time a platform client is built.
 */
class GetWatermarkParams(val configParameterProvider: ConfigParameterProvider)
