/*
 * Fetches playlists for the id of msuc.musicSdkUserCenter's latest user; throws ClassCastException
 * unless msuc.musicRepository is a YandexMusicRepositoryImpl.
 */
package ru.telvolin.feature.music.domain.usecase

import ru.telvolin.feature.music.data.YandexMusicRepositoryImpl

class MusicShelvesUserPlaylists(private val msuc: MusicShelvesUseCase) {
    suspend fun load() = (msuc.musicRepository as YandexMusicRepositoryImpl).getUserPlaylists(msuc.musicSdkUserCenter.latestUser().id)
}
