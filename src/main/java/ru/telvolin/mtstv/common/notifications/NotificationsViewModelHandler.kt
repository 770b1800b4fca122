package ru.telvolin.mtstv.common.notifications

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitFirst
import ru.telvolin.epg_domain.PlatformEpgFacade
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import timber.log.Timber

/**
 * kind picks the action: 0 posts the counter, 1 posts the messages, 2 only logs, and any other
 * value loads playbill details. Values are cast unchecked, so a mismatched type throws.
 */
class NotificationsViewModelHandler(
    private val model: NotificationsViewModel,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> model.liveCount.postValue(value as NotificationCounterState)
            1 -> model.liveNotificationMessage.postValue(value as CombinedNotifications)
            2 -> {
                Timber.tag("NotificationsViewModel").d("DvbNewMail()")
            }
            else -> {
                val playbill = value as PlaybillDetailsForUI?
                val channelId = playbill?.channelId
                // A programme without a channel id posts nothing.
                if (playbill != null && channelId != null) {
                    model.viewModelScope.launch {
                        val epgFacade = model.epgFacade as PlatformEpgFacade
                        Timber.i("getChannelByEpgId: epgId $channelId")

                        // Look up the programme's channel by its EPG id; an unknown channel posts nothing
                        val channel = epgFacade.allChannels.awaitFirst().firstOrNull { it.epgId == channelId }
                        model.playBillDetailsLiveData.postValue(
                            Pair(playbill, ChannelForPlaying.fromChannelForUi(channel ?: return@launch))
                        )
                    }
                }
            }
        }
    }
}
