package ru.telvolin.feature_mts_music_impl.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Where a vitrina item was clicked, carried to the player for its analytics events. */
@Parcelize
data class MusicItemMetricInfo(
    val contentId: String,
    val position: Int,
    val title: String?,
    val shelfId: String,
    val shelfPosition: Int,
    val shelfName: String?,
    val albumTitle: String?,
) : Parcelable {
    val cardId: String get() = contentId
    val cardIndex: Int get() = position
    val cardName: String? get() = title
    val shelfIndex: Int get() = shelfPosition
    val albumName: String? get() = albumTitle
}
