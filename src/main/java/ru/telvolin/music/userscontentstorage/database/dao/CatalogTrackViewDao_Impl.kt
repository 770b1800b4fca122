/*
 * Reads one album's tracks from catalog_track_view as an RxJava Single, so the query runs only
 * when the Single is subscribed.
 */
package ru.telvolin.music.userscontentstorage.database.dao

import androidx.room.RoomDatabase
import androidx.room.RxRoom
import io.reactivex.Single
import ru.telvolin.music.userscontentstorage.database.converters.Converters
import ru.telvolin.music.userscontentstorage.database.models.views.CatalogTrackView

/** Room DAO over catalog_track_view; the rows are read by CatalogTrackViewDao_Impl$1. */
class CatalogTrackViewDao_Impl(@JvmField val __db: RoomDatabase) : CatalogTrackViewDao {

    @JvmField
    val __converters = Converters()

    /**
     * GROUP BY original_id leaves one row per original track, ordered by vol and then position;
     * the cast is needed because createSingle is generic over its callable's result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getTracksFromAlbum(albumId: String): Single<List<CatalogTrackView>> = RxRoom.createSingle(
        `CatalogTrackViewDao_Impl$1`(this, roomQuery("SELECT * FROM catalog_track_view WHERE album_id = ? GROUP BY original_id ORDER BY vol, position", albumId), 0)
    ) as Single<List<CatalogTrackView>>
}
