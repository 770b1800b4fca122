package ru.telvolin.mtstv.huawei.api.domain.model

import ru.telvolin.mtstv.huawei.api.mgw.domain.model.MgwLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemBase
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemType

/** A book card of a books shelf; its [link] is a UrlLink to the reader (text and/or audio). */
data class BookShelfItem(
    override val gid: String,
    override val type: ShelfItemType,
    override val title: String,
    override val imageUrl: String,
    override val ageRestriction: String,
    override val link: MgwLink,
    val uid: String,
    val description: String,
    val authors: List<String>,
    val isTextSupport: Boolean,
    val isAudioSupport: Boolean,
    override val shelfId: String = "",
    override val shelfName: String = "",
    override val shelfLogoUrl: String = "",
) : ShelfItemBase()
