package ru.elsavo.common_api.entity.channel

/** Whether the channel's programmes can be watched from the archive; no channel has none. */
fun ChannelForUi?.isCatchUpAvailable(): Boolean = this?.ottData?.catchUpId?.isEnabled == true
