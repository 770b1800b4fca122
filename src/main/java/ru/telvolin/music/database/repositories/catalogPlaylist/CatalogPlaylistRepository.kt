package ru.telvolin.music.database.repositories.catalogPlaylist

import ru.telvolin.music.database.repositories.SharedPlaylistRepository

/** The catalogue playlists stored beside the library (liked or cached ones). */
interface CatalogPlaylistRepository : SharedPlaylistRepository
