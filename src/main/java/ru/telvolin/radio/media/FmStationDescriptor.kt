package ru.telvolin.radio.media

import java.util.Date
import ru.telvolin.music.common.media.Playable
import ru.telvolin.music.common.media.PlayableVisitor
import ru.telvolin.music.data.Identifiable
import ru.telvolin.music.data.audio.StorageType
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.data.stores.CoverMeta
import ru.telvolin.music.data.stores.CoverPath
import ru.telvolin.music.data.stores.CoverType
import ru.telvolin.music.extensions.emptyString
import ru.telvolin.music.screens.mix.managers.RecentFavoritesEntities
import ru.telvolin.radio.MediaMeta

/**
 * As a data class, equality and hashCode cover title, subtitle and address, while getId uses the
 * address alone.
 */
data class FmStationDescriptor (
    private val _title : String ,
    val subtitle : String ,
    val address : String
) : Playable,
    RecentFavoritesEntities.RecentFavoritesFmStation,
    Identifiable {

    override fun <T> accept (visitor : PlayableVisitor<T>) : T = visitor.visit(this)

    override fun batchId () : String = emptyString()

    override fun getCoverMeta () : CoverMeta = CoverMeta.Instance( CoverPath.NONE , CoverType.NONE )

    override fun getFmStationDescriptor () : FmStationDescriptor = this

    override fun getId () : String = address

    /**
     * A new Date is created on each call, so the timestamp is the call time and differs between
     * calls.
     */
    override fun getLikeTimestamp () : Date = Date()

    override fun getRealEntity () : FmStationDescriptor = this

    override fun getStorageType () : StorageType = StorageType.YCATALOG

    override fun getTitle () : String = _title

    override fun getTrack () : Track? = null

    override fun isNotNone () : Boolean = true

    /**
     * The duration is Long.MAX_VALUE, so the station has no finite end.
     */
    override fun meta () : MediaMeta = MediaMeta(_title , subtitle , "image" , Long.MAX_VALUE)

    override fun type () : Playable.Type = Playable.Type.CATALOG
}
