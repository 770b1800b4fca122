package ru.telvolin.mtstv.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import ru.telvolin.ds_components.compose.label.MetaLabelSnowflakeType
import ru.telvolin.mtstv.common.book.BookItem
import ru.telvolin.mtstv.huawei.api.domain.model.BookShelfItem
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.UrlLink

/** Static helpers called as `Utils.*` (Retrofit owns retrofit2.Utils, hence this package). */
object Utils {
    /** Follows [source] but skips null values, so the last non-null value stays current. */
    @JvmStatic
    fun <T> nonNull(source: LiveData<T>): MediatorLiveData<T> = source.nonNull()

    /** Analytics screen name of a film, e.g. "/film/123". */
    @JvmStatic
    fun makeMovieScreenName(contentId: String): String = "/film/$contentId"

    /** Analytics screen name of a series, e.g. "/serial/123". */
    @JvmStatic
    fun makeSeriesScreenName(contentId: String): String = "/serial/$contentId"

    /** The label of a quality name: exact, case-sensitive "4K", "HD", "SD"; anything else as its text. */
    @JvmStatic
    fun String.toQualitiesLabelType(): MetaLabelSnowflakeType {
        return when (this) {
            "4K" -> MetaLabelSnowflakeType.UltraHD
            "HD" -> MetaLabelSnowflakeType.HD
            "SD" -> MetaLabelSnowflakeType.SD
            else -> MetaLabelSnowflakeType.UNSUPPORTED(this)
        }
    }

    /** The book card of a books shelf item; null unless its link is a UrlLink with a url (the reader's). */
    @JvmStatic
    fun BookShelfItem.toBookItemOrNull(
        shelfId: String,
        shelfName: String,
    ): BookItem? {
        val url = (link as? UrlLink)?.url ?: return null
        return BookItem(
            uid = uid,
            gid = gid,
            title = title,
            description = description,
            authors = authors,
            url = url,
            imageUrl = imageUrl,
            textAllowed = isTextSupport,
            audioAllowed = isAudioSupport,
            bookShelfId = shelfId,
            bookShelfName = shelfName
        )
    }
}

/** A LiveData that follows this one but skips null values, so the last non-null one stays. */
fun <T> LiveData<T>.nonNull(): MediatorLiveData<T> {
    val data = MediatorLiveData<T>()
    data.addSource(this) { value ->
        if (value != null) data.value = value
    }
    return data
}
