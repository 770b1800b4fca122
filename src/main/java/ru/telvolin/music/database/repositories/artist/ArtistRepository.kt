package ru.telvolin.music.database.repositories.artist

import ru.telvolin.music.database.repositories.SharedArtistRepository

/** The artists of the user's library. */
interface ArtistRepository : SharedArtistRepository
