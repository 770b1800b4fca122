package ru.telvolin.mtstv.huawei.api.domain.model.common

/** What program cards of both sources share: the card, its channel and the shelf it sits on. */
interface ProgramCommonModel {
    var shelfId: String
    var shelfName: String
    val isCatchUp: Boolean

    val cardId: String
    val channelGid: String?
    val channelId: String?
    val channelName: String?
    val title: String
}
