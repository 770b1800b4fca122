package ru.telvolin.mtstv.huawei.api.domain.model.common

/** What VOD cards of both catalog sources (IPTV backend and MGW) share; only the shelf fields are writable. */
interface VodCommonModel {
    val vodId: String
    val gid: String?
    val title: String
    var shelfId: String
    var shelfName: String

    fun isSeries(): Boolean
}
