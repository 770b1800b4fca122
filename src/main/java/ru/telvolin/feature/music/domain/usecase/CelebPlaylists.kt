/*
 * Reads the artist-recommendation config parameter, decodes it as a nullable JSON list of
 * ShelfItemId, converts that through toShelfItems and mapToString, and passes the result to
 * getPlaylistsInfo. Any failure in reading, decoding or converting becomes null, and orEmpty turns
 * that null into an empty value, so getPlaylistsInfo is still called.
 */
package ru.telvolin.feature.music.domain.usecase

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import ru.telvolin.feature.music.core.json
import ru.telvolin.feature.music.data.config.MusicPlaylistIdsParserImpl
import ru.telvolin.feature.music.data.config.ShelfItemId
import ru.telvolin.feature_mts_music_impl.domain.MusicShelvesConfigProviderImpl
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.feature.music.data.config.toShelfItems

/**
 * Плейлисты из конфига рекомендаций артистов; при ошибке запрашивается пустой список id
 */
internal suspend fun MusicShelvesUseCase.celebPlaylists() =
    musicRepository.getPlaylistsInfo(
        (musicShelvesConfigProvider as MusicShelvesConfigProviderImpl).let { provider ->
            runCatching {
                (provider.configParameterProvider as ConfigParameterProviderImpl)
                    .getConfigParameter("Ai_Voices_music_artists_recommends")
            }.getOrNull()?.let { config ->
                val parser = provider.musicPlaylistIdsParser as MusicPlaylistIdsParserImpl
                val shelfItemIds = try {
                    // Because the list serializer is nullable, a JSON literal null decodes to null
                    // instead of throwing.
                    json.decodeFromString(ListSerializer(ShelfItemId.serializer()).nullable, config)
                } catch (e: Throwable) {
                    null
                }
                // Conversion errors are caught on their own, so a bad item also falls back to the
                // empty value.
                runCatching {
                    shelfItemIds?.let { with(MusicPlaylistIdsParserImpl) { it.toShelfItems().mapToString() } }
                }.getOrNull()
            }.orEmpty()
        },
    )
