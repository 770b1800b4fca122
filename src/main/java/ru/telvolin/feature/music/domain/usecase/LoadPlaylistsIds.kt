/*
 * Reads the showcase playlist ids parameter and decodes it as a JSON array of strings, so
 * ["a","b"] gives two ids.
 */
package ru.telvolin.feature.music.domain.usecase

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import ru.telvolin.feature.music.core.json
import ru.telvolin.feature_mts_music_impl.domain.MusicShelvesConfigProviderImpl
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl

/**
 * Id плейлистов витрины; при ошибке возвращается пустой список
 */
internal suspend fun MusicShelvesUseCase.loadPlaylistsIds(): List<String> {
    return runCatching {
        ((musicShelvesConfigProvider as MusicShelvesConfigProviderImpl).configParameterProvider as ConfigParameterProviderImpl)
            .getConfigParameter("vitrina_music_playlists_ids")
    }.getOrNull()
        ?.let {
            // A read failure, malformed JSON or a JSON null all end as null here, and orEmpty then
            // turns that into an empty list.
            runCatching {
                json.decodeFromString(ListSerializer(String.serializer()).nullable, it)
            }.getOrNull()
        }.orEmpty()
}
