/*
 * Stores channels locally through ChannelsDao and converts between the domain MgwChannel and the
 * database ChannelEntity. Reads either return a one-off list or a Flow that converts every list
 * the DAO emits, so collectors only ever see domain objects. Writes map domain channels to
 * entities before saving. The flag updaters pass an id and booleans straight to the DAO without
 * loading or mapping the channel. The two companion mappers are the only conversion path here, so
 * a field added to both models must be added to both mappers.
 */
package ru.telvolin.epg_data.repository.channels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import ru.telvolin.epg_data.storage.dao.ChannelsDao
import ru.telvolin.epg_data.storage.entities.ChannelEntity
import ru.telvolin.mgw_domain.model.channels.ChannelTvCatchupMode
import ru.telvolin.mgw_domain.model.channels.ChannelTvLiveMode
import ru.telvolin.mgw_domain.model.channels.ChannelTvTimeshiftMode
import ru.telvolin.mgw_domain.model.channels.MgwChannel
import ru.telvolin.mgw_domain.repository.LocalChannelsRepository

/**
 * Holds no state beyond the DAO, and every method delegates to it.
 */
internal class LocalChannelsRepositoryImpl(
    private val channelsDao: ChannelsDao
) : LocalChannelsRepository {

    /**
     * Converts entities one by one, in the order the DAO returns them. An empty table gives an
     * empty list.
     */
    override suspend fun getChannels(): List<MgwChannel> {
        return channelsDao
            .getChannels()
            .map { entity -> mapToChannel(entity) }
    }

    /**
     * The outer map is the Flow operator and the inner one is the List map, so each emitted entity
     * list is converted as a whole. The conversion runs only while the returned Flow is collected.
     */
    override fun getChannelsAsFlow(): Flow<List<MgwChannel>> {
        return channelsDao
            .getChannelsAsFlow()
            .map { entities -> entities.map { entity -> mapToChannel(entity) } }
    }

    /**
     * Maps every channel before the single DAO call, so a mapping failure means nothing is saved.
     * An empty list is still passed to the DAO.
     */
    override suspend fun saveChannels(channels: List<MgwChannel>) {
        val mappedChannels = channels.map { mapToChannelEntity(it) }
        channelsDao.saveChannels(mappedChannels)
    }

    /**
     * Delegates straight to the DAO and involves no mapping.
     */
    override suspend fun deleteAllChannels() {
        channelsDao.deleteAll()
    }

    /**
     * Not suspend, so the DAO call runs on the caller's thread. The nullable id is passed through
     * unchanged.
     */
    override fun updateIsBlockedField(id: String?, isBlocked: Boolean) {
        channelsDao.updateIsBlocked(id = id, isBlocked = isBlocked)
    }

    /**
     * Same pattern as updateIsBlockedField, but for the favorite column only.
     */
    override fun updateIsFavoriteField(id: String?, isFavorite: Boolean) {
        channelsDao.updateIsFavorite(id = id, isFavorite = isFavorite)
    }

    /**
     * Sets all three flags for one channel in a single DAO call instead of through the
     * single-field updaters.
     */
    override fun updateChannelFlags(
        id: String?,
        isBlocked: Boolean,
        isFavorite: Boolean,
        isPurchased: Boolean
    ) {
        channelsDao.updateChannelFlags(
            id = id,
            isBlocked = isBlocked,
            isFavorite = isFavorite,
            isPurchased = isPurchased
        )
    }

    /**
     * Private companion, so the mappers are stateless helpers that are not visible outside this
     * class.
     */
    private companion object {
        /**
         * Copies live mode as stored, but the timeshift and catchup columns are nullable and get
         * defaults. A null media id becomes empty, a null length becomes 0 and a null enabled flag
         * becomes false, so the result always has non-null timeshift and catchup objects. For
         * example, all-null timeshift columns read back as a mode with length 0 and isEnabled
         * false.
         */
        fun mapToChannel(entity: ChannelEntity): MgwChannel {
            return MgwChannel(
                id = entity.id,
                gid = entity.gid,
                slug = entity.slug,
                title = entity.title,
                channelNumber = entity.channelNumber,
                segment = entity.segment,
                displayAgeRestriction = entity.displayAgeRestriction,
                ageRestriction = entity.ageRestriction,
                mainLogoUrl = entity.mainLogoUrl,
                squareLogoUrl = entity.squareLogoUrl,
                rectLogoUrl = entity.rectLogoUrl,
                bwLogoUrl = entity.bwLogoUrl,
                isBlocked = entity.isBlocked,
                isFavorite = entity.isFavorite,
                isPurchased = entity.isPurchased,
                isRadio = entity.isRadio,
                description = entity.description,
                vitrinaTvCfg = entity.vitrinaTvCfg,
                timeZones = entity.timeZones,
                genres = entity.genres,
                subscriptions = entity.subscriptions,
                isEncrypted = entity.isEncrypted,
                definition = entity.definition,
                bitrate = entity.bitrate,
                live = ChannelTvLiveMode(
                    mediaId = entity.liveModeMediaId,
                    isEnabled = entity.liveModeIsEnabled
                ),
                timeshift = ChannelTvTimeshiftMode(
                    mediaId = entity.timeshiftMediaId.orEmpty(),
                    length = entity.timeshiftLength ?: 0,
                    isEnabled = entity.timeshiftIsEnabled ?: false
                ),
                catchup = ChannelTvCatchupMode(
                    mediaId = entity.catchupMediaId.orEmpty(),
                    length = entity.catchupLength ?: 0,
                    isEnabled = entity.catchupIsEnabled ?: false
                ),
                dvbCableSid = entity.dvbCableSid,
                dvbCableONIDs = entity.dvbCableONIDs
            )
        }

        /**
         * Reverses mapToChannel. Live is read directly, while timeshift and catchup use safe
         * calls. When either is null on the channel, all three of its columns are stored as null,
         * and mapToChannel then reads them back as a disabled mode with length 0, not as null.
         */
        fun mapToChannelEntity(channel: MgwChannel): ChannelEntity {
            return ChannelEntity(
                id = channel.id,
                gid = channel.gid,
                slug = channel.slug,
                title = channel.title,
                channelNumber = channel.channelNumber,
                segment = channel.segment,
                displayAgeRestriction = channel.displayAgeRestriction,
                ageRestriction = channel.ageRestriction,
                mainLogoUrl = channel.mainLogoUrl,
                squareLogoUrl = channel.squareLogoUrl,
                rectLogoUrl = channel.rectLogoUrl,
                bwLogoUrl = channel.bwLogoUrl,
                isBlocked = channel.isBlocked,
                isFavorite = channel.isFavorite,
                isPurchased = channel.isPurchased,
                isRadio = channel.isRadio,
                description = channel.description,
                vitrinaTvCfg = channel.vitrinaTvCfg,
                timeZones = channel.timeZones,
                genres = channel.genres,
                subscriptions = channel.subscriptions,
                isEncrypted = channel.isEncrypted,
                definition = channel.definition,
                bitrate = channel.bitrate,
                liveModeMediaId = channel.live.mediaId,
                liveModeIsEnabled = channel.live.isEnabled,
                timeshiftMediaId = channel.timeshift?.mediaId,
                timeshiftLength = channel.timeshift?.length,
                timeshiftIsEnabled = channel.timeshift?.isEnabled,
                catchupMediaId = channel.catchup?.mediaId,
                catchupLength = channel.catchup?.length,
                catchupIsEnabled = channel.catchup?.isEnabled,
                dvbCableSid = channel.dvbCableSid,
                dvbCableONIDs = channel.dvbCableONIDs
            )
        }
    }
}
