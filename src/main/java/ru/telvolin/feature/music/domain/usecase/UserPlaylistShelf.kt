package ru.telvolin.feature.music.domain.usecase

import ru.telvolin.feature.music.domain.model.MusicShelf

/**
 * Wraps the user playlists that the repository returns for the given id into a UserPlaylist shelf,
 * using that id as the shelf id.
 */
internal suspend fun MusicShelvesUseCase.userPlaylistShelf(playListId: String): MusicShelf? = musicRepository.getUserPlaylists(
    playListId,
).getOrNull()?.let {
    // A failed request or an empty list gives null, so an empty shelf is never built.
    if (it.isNotEmpty()) {
        MusicShelf(
            id = playListId,
            title = null,
            type = MusicShelf.Type.UserPlaylist,
            items = it,
            source = MusicShelf.Source.UserPlaylists,
        )
    } else {
        null
    }
}
