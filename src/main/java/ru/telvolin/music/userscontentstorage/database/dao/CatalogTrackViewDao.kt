package ru.telvolin.music.userscontentstorage.database.dao

import io.reactivex.Single
import ru.telvolin.music.userscontentstorage.database.models.views.CatalogTrackView

/** The Room DAO of catalog_track_view: the stored catalogue tracks with their album link and artists. */
interface CatalogTrackViewDao {
    fun getTracksFromAlbum(albumId: String): Single<List<CatalogTrackView>>
}
