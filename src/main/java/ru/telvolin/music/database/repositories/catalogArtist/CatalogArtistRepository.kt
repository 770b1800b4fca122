package ru.telvolin.music.database.repositories.catalogArtist

import ru.telvolin.music.database.repositories.SharedArtistRepository

/** The catalogue artists stored beside the library (liked or cached ones). */
interface CatalogArtistRepository : SharedArtistRepository
