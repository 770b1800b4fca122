/*
 * Loads the main music config by reading the shelf-fixes config parameter, decoding it as nullable
 * RawMusicConfig JSON and mapping it with toMusicConfig. A failure at any step, or a JSON null,
 * yields null rather than an exception.
 */
package ru.telvolin.feature.music.domain.usecase

import kotlinx.serialization.builtins.nullable
import ru.telvolin.feature.music.core.json
import ru.telvolin.feature.music.data.config.RawMusicConfig
import ru.telvolin.feature.music.data.config.toMusicConfig
import ru.telvolin.feature.music.domain.model.MusicConfig
import ru.telvolin.feature_mts_music_impl.domain.MusicShelvesConfigProviderImpl
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl

/**
 * Конфиг главной музыки
 */
internal suspend fun MusicShelvesUseCase.loadMusicConfig(): MusicConfig? =
    runCatching {
        ((musicShelvesConfigProvider as MusicShelvesConfigProviderImpl).configParameterProvider as ConfigParameterProviderImpl)
            .getConfigParameter("Ai_Voices_music_shelf_fixes")
    }.getOrNull()?.let {
        // Decoding has its own runCatching, so malformed JSON also gives null.
        runCatching {
            json.decodeFromString(RawMusicConfig.serializer().nullable, it)?.toMusicConfig()
        }.getOrNull()
    }
