/*
 * Fetches the full channel list from the network API and turns each transfer object into the
 * domain MgwChannel model. The single suspend method makes one call to
 * mgwChannelsApi.getAllChannels and reads its channels list. It then copies every entry field by
 * field. Nested genres, subscriptions and playback modes are rebuilt as their own domain types.
 * The class keeps no state between calls, so each call goes through the API again.
 */
package ru.telvolin.epg_data.repository.channels

import ru.telvolin.epg_data.api.MgwChannelsApi
import ru.telvolin.mgw_domain.model.channels.ChannelSubscription
import ru.telvolin.mgw_domain.model.channels.ChannelTvCatchupMode
import ru.telvolin.mgw_domain.model.channels.ChannelTvLiveMode
import ru.telvolin.mgw_domain.model.channels.ChannelTvTimeshiftMode
import ru.telvolin.mgw_domain.model.channels.MgwChannel
import ru.telvolin.mgw_domain.model.genres.MgwChannelGenre
import ru.telvolin.mgw_domain.repository.NetworkChannelsRepository

/**
 * Реализация репозитория [NetworkChannelsRepository]
 * @property mgwChannelsApi api для сетевых запросов
 */
class NetworkChannelsRepositoryImpl(private val mgwChannelsApi: MgwChannelsApi) : NetworkChannelsRepository {
    /**
     * No error handling is done here, so any exception from the API call reaches the caller. The
     * result keeps the order of the response, and an empty channels list gives an empty result.
     */
    override suspend fun getAllChannels(): List<MgwChannel> {
        val channelsDTO = mgwChannelsApi.getAllChannels().channels
        // Exactly one MgwChannel is built per DTO, so the result has the same size as the
        // response, duplicates included.
        return channelsDTO.map { dto ->
            MgwChannel(
                id = dto.id,
                gid = dto.gid,
                slug = dto.slug,
                title = dto.title,
                channelNumber = dto.channelNumber,
                segment = dto.segment,
                displayAgeRestriction = dto.displayAgeRestriction,
                ageRestriction = dto.ageRestriction,
                mainLogoUrl = dto.mainLogoUrl,
                squareLogoUrl = dto.squareLogoUrl,
                rectLogoUrl = dto.rectLogoUrl,
                bwLogoUrl = dto.bwLogoUrl,
                isBlocked = dto.isBlocked,
                isFavorite = dto.isFavorite,
                isPurchased = dto.isPurchased,
                isRadio = dto.isRadio,
                description = dto.description,
                vitrinaTvCfg = dto.vitrinaTvCfg,
                timeZones = dto.timeZones,
                genres = dto.genres.map {
                    // Only id and title are copied from a channel's nested genre, and both image
                    // fields are left null. The full genre list with images is mapped separately.
                    MgwChannelGenre(
                        id = it.id,
                        title = it.title,
                        bwLogoUrl = null,
                        imageUrl = null
                    )
                },
                subscriptions = dto.subscriptions.map {
                    // Each subscription is reduced to its id. No other subscription data is
                    // carried over.
                    ChannelSubscription(id = it.id)
                },
                isEncrypted = dto.isEncrypted,
                definition = dto.definition,
                bitrate = dto.bitrate,
                live = ChannelTvLiveMode(
                    mediaId = dto.live.mediaId,
                    isEnabled = dto.live.isEnabled
                ),
                timeshift = dto.timeshift?.let {
                    // live is used without a null check, but timeshift is optional: a null DTO
                    // gives a null mode rather than a disabled one.
                    ChannelTvTimeshiftMode(
                        mediaId = it.mediaId,
                        isEnabled = it.isEnabled,
                        length = it.length
                    )
                },
                catchup = dto.catchup?.let {
                    // Catchup follows the same rule as timeshift, with mediaId, isEnabled and
                    // length copied unchanged.
                    ChannelTvCatchupMode(
                        mediaId = it.mediaId,
                        isEnabled = it.isEnabled,
                        length = it.length
                    )
                },
                dvbCableSid = dto.dvbCableSid,
                dvbCableONIDs = dto.dvbCableONIDs
            )
        }
    }
}
