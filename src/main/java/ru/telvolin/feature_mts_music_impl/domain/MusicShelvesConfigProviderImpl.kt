package ru.telvolin.feature_mts_music_impl.domain

import ru.telvolin.feature.music.domain.MusicShelvesConfigProvider
import ru.telvolin.feature.music.domain.config.MusicConfigParser
import ru.telvolin.feature.music.domain.config.MusicPlaylistIdsParser
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider

/** The AB parameters and parsers the shelves use case reads its config with. */
class MusicShelvesConfigProviderImpl(
    val configParameterProvider: ConfigParameterProvider,
    val musicConfigParser: MusicConfigParser,
    val musicPlaylistIdsParser: MusicPlaylistIdsParser,
) : MusicShelvesConfigProvider
