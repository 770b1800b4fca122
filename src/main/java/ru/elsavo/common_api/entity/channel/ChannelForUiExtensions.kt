package ru.elsavo.common_api.entity.channel

/** Whether the channel's programmes can be watched from the archive. */
fun ChannelForUi.isCatchUpAvailable(): Boolean = ottData?.catchUpId?.isEnabled == true
