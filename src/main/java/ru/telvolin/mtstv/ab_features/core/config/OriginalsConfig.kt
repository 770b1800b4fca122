package ru.telvolin.mtstv.ab_features.core.config

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider

/** The remote settings of the originals (trailer) row, read through [configParameterProvider]. */
class OriginalsConfig(
    val configParameterProvider: ConfigParameterProvider
)
