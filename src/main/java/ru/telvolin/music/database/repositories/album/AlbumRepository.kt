package ru.telvolin.music.database.repositories.album

import ru.telvolin.music.database.repositories.SharedAlbumRepository

/** The albums of the user's library. */
interface AlbumRepository : SharedAlbumRepository
