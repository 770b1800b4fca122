package ru.telvolin.music.database.repositories.catalogAlbum

import ru.telvolin.music.database.repositories.SharedAlbumRepository

/** The catalogue albums stored beside the library (liked or cached ones). */
interface CatalogAlbumRepository : SharedAlbumRepository
