package ru.telvolin.feature_mts_music_impl.domain

import ru.telvolin.feature.music.domain.CustomMusicItemProvider
import ru.telvolin.feature.music.domain.model.CustomMusicItem
import ru.telvolin.feature.music.domain.model.MusicShelf
import ru.telvolin.feature.music.domain.model.Radio

/**
 * Puts the user's favorite tracks, as the "user:likes" radio, at the head of the user's playlists
 * shelf once there are favorites to play.
 */
class DefaultCustomMusicItemProvider(
    private val musicPlaybackControl: MusicPlaybackControl,
) : CustomMusicItemProvider {

    override suspend fun getCustomMusicItem(): List<CustomMusicItem> {
        if (!musicPlaybackControl.hasFavoriteTracks()) return emptyList()
        return listOf(
            CustomMusicItem(
                musicItem = Radio(FAVORITES_ITEM_ID, "", null, "user", "likes"),
                source = MusicShelf.Source.UserPlaylists,
                shelfId = USER_PLAYLISTS_SHELF_ID,
                indexInRow = 0,
            )
        )
    }

    private companion object {
        const val FAVORITES_ITEM_ID = "shelf_item_id_radio_likes_user"
        const val USER_PLAYLISTS_SHELF_ID = "shelf_id_user_playlists"
    }
}
