package ru.telvolin.mtstv.common.book

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType

/**
 * A book card of a book shelf. It is handed to the details screen in its arguments, so it is
 * Parcelable. [deepLink] is the address the details screen shows as a QR code.
 */
@Parcelize
data class BookItem(
    val id: String,
    val gid: String,
    val title: String,
    val description: String,
    val authors: List<String>,
    val deepLink: String,
    val imageUrl: String,
    val isTextSupport: Boolean,
    val isAudioSupport: Boolean,
    val shelfId: String,
    val shelfName: String,
) : Parcelable {

    /** Books are always reported as BOOK content. */
    val contentType: PlaybackContentType
        @JvmName("contentType") get() = PlaybackContentType.BOOK

    fun getContentType(): PlaybackContentType = contentType
}
