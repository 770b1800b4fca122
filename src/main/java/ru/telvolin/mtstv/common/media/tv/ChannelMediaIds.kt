package ru.telvolin.mtstv.common.media.tv

import ru.elsavo.common_api.entity.channel.ChannelForUi

/** The media id the middleware plays the channel live with (empty without OTT data). */
fun ChannelForUi.liveTvId(): String = ottData?.broadcastId?.mediaId.orEmpty()

/** The media id of the channel's timeshift (live window) stream, empty when it has none. */
fun ChannelForUi.timeShiftId(): String = ottData?.timeShiftId?.mediaId.orEmpty()

/** The media id of the channel's catch-up (archive) stream, empty when it has none. */
fun ChannelForUi.catchUpId(): String = ottData?.catchUpId?.mediaId.orEmpty()
