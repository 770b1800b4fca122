/*
 * Describes a channel being played: its stream URL and its channel, programme, media and external
 * ids.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.report

import ru.telvolin.mtstv.huawei.api.domain.model.channels.BusinessType

interface PlayChannelEntity {

    val playURL: String

    val channelId: String

    /**
     * The only id that may be absent, so readers must handle null.
     */
    val playbillId: String?

    val businessType: BusinessType

    val mediaId: String

    val externalId: String

}
