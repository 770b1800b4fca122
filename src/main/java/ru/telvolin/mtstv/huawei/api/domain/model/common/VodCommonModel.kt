package ru.telvolin.mtstv.huawei.api.domain.model.common

/** What VOD cards of both catalog sources (IPTV backend and MGW) share. */
interface VodCommonModel {
    val vodId: String
    val gid: String
    val title: String

    fun isSeries(): Boolean
}
