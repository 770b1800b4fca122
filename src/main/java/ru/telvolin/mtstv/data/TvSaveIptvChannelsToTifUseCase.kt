package ru.telvolin.mtstv.data

import ru.telvolin.epg_domain.model.mgw_channel.Channel
import ru.telvolin.epg_domain.usecase.SaveIptvChannelsToTifUseCase
import timber.log.Timber

/**
 * IPTV channels go to the system TV provider (TIF) only on operator boxes, whose input shows them.
 * The TV app registers no TV input, so the channels stay in the app's own database.
 */
class TvSaveIptvChannelsToTifUseCase : SaveIptvChannelsToTifUseCase {
    override suspend fun invoke(channels: List<Channel>) {
        Timber.d("No TV input in the TV app: %d channels not written to TIF", channels.size)
    }
}
