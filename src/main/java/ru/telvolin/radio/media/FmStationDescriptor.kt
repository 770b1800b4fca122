/*
 * Describes one FM station by its title, subtitle and stream address, and serves as its own
 * Playable and recent-favourites entry. The address doubles as the id. As a data class, its
 * equality covers title, subtitle and address together.
 */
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

data class FmStationDescriptor (
    private val _title : String ,
    val subtitle : String ,
    val address : String
) : Playable,
    RecentFavoritesEntities.RecentFavoritesFmStation,
    Identifiable {

    override fun <T> accept (visitor : PlayableVisitor<T>) : T = visitor.visit(this)

    override fun batchId () : String = emptyString()

    override val coverMeta : CoverMeta get() = CoverMeta.Instance( CoverPath.NONE , CoverType.NONE )

    override val fmStationDescriptor : FmStationDescriptor get() = this

    override val id : String get() = address

    /**
     * A new Date is made on each read, so the like time is always the moment of the call.
     */
    override val likeTimestamp : Date get() = Date()

    override val realEntity : FmStationDescriptor get() = this

    override val storageType : StorageType get() = StorageType.YCATALOG

    override val title : String get() = _title

    override val track : Track? get() = null

    override fun isNotNone () : Boolean = true

    /**
     * Built anew on each call, with the fixed cover string "image" and Long.MAX_VALUE as the
     * duration.
     */
    override fun meta () : MediaMeta = MediaMeta(_title , subtitle , "image" , Long.MAX_VALUE)

    override fun type () : Playable.Type = Playable.Type.CATALOG
}
