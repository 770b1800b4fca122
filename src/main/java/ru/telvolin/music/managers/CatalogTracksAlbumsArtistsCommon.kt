package ru.telvolin.music.managers

import javax.inject.Qualifier

/** The tracks/albums/artists manager over the catalogue tables, not the phonoteka's. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class CatalogTracksAlbumsArtistsCommon
