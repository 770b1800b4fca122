package ru.telvolin.mtstv.common.book

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType

/**
 * A book card of a books shelf (built from BookShelfItem by toBookItemOrNull). [url] is the
 * reader's link, shown as the QR code of the details screen; a book may be read as text and/or
 * listened to.
 */
@Parcelize
data class BookItem(
    val uid: String,
    val gid: String,
    val title: String,
    val description: String,
    val authors: List<String>,
    val url: String,
    val imageUrl: String,
    val textAllowed: Boolean,
    val audioAllowed: Boolean,
    val bookShelfId: String,
    val bookShelfName: String,
) : Parcelable {
    val id: String get() = uid
    val isTextSupport: Boolean get() = textAllowed
    val isAudioSupport: Boolean get() = audioAllowed
    val shelfId: String get() = bookShelfId
    val shelfName: String get() = bookShelfName
    val deepLink: String get() = url

    @IgnoredOnParcel
    val contentType: PlaybackContentType = PlaybackContentType.BOOK
}
