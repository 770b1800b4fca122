package ru.telvolin.music.database.repositories.catalogTrack

import ru.telvolin.music.database.repositories.SharedTrackRepository

/** The catalogue tracks stored beside the library (cached ones). */
interface CatalogTrackRepository : SharedTrackRepository
