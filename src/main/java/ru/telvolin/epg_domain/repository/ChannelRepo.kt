package ru.telvolin.epg_domain.repository

import io.reactivex.Observable
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.telvolin.epg_domain.model.ChannelFilterResult

interface ChannelRepo {
    /** Channels after the region filter; emits again on each change. */
    val channelsChangedResultObservable: Observable<ChannelFilterResult>

    suspend fun getChannelChangedResult(): ChannelFilterResult

    fun getChannelByPlatformId(platformId: String): ChannelForUi?
}
