package ru.telvolin.mtstv.common.media.dash

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider

/** Gives the TV player the remote config that holds its caching flags. */
class PlayerTvCachingFlagsProviderImpl(val configParameterProvider: ConfigParameterProvider) :
    PlayerTvCachingFlagsProvider
