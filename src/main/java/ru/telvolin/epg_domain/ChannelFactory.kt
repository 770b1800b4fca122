/*
 * Converts a composed channel model into the UI channel type that matches its segment, OTT or
 * IPTV, and yields null for any other segment. Both branches copy the same fields in the same way:
 * the string id is parsed to a number, the age restriction is parsed, nullable logo URLs default
 * to empty strings, and the live, timeshift and catch-up rights are wrapped as ContentRight values
 * inside OttData. The IPTV branch also adds an IptvData whose only value taken from the channel is
 * the radio flag. The factory holds no state.
 */
package ru.telvolin.epg_domain

import ru.telvolin.epg_domain.model.mgw_channel.Channel
import ru.telvolin.epg_domain.model.mgw_channel.ChannelSegment
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.ContentRight
import ru.elsavo.common_api.entity.channel.iptv.IptvChannel
import ru.elsavo.common_api.entity.channel.iptv.IptvData
import ru.elsavo.common_api.entity.channel.ott.OttChannel
import ru.elsavo.common_api.entity.channel.ott.OttData

object ChannelFactory{
    /**
     * Exposed as a static method for Java callers. It returns null instead of throwing when the
     * segment is neither OTT nor IPTV, so callers have to handle a null result.
     */
    @JvmStatic
    fun create(composedChannel: Channel): ChannelForUi? {
        return when(composedChannel.segment){
            ChannelSegment.OTT ->{
                // A non-numeric id becomes -1 here, while platformId below keeps the raw string.
                // An age restriction such as "16" gives 16, and a non-numeric one gives 0.
                OttChannel(
                    id = composedChannel.id.toLongOrNull() ?: -1,
                    name = composedChannel.title,
                    number = composedChannel.channelNumber.run {
                        // Numbers above 999 keep only their last two digits, so 1205 becomes 5,
                        // while 999 stays 999.
                        if (this > 999) this % 100 else this
                    },
                    ratingName = composedChannel.displayAgeRestriction,
                    ratingValue = composedChannel.ageRestriction.toIntOrNull() ?: 0,
                    icon = composedChannel.mainLogoUrl ?: "",
                    iconWithBackground = composedChannel.rectLogoUrl ?: "",
                    iconBlackAndWhite = composedChannel.bwLogoUrl ?: "",
                    isBlocked = composedChannel.isBlocked,
                    isSubscribed = composedChannel.isPurchased,
                    isFavorite = composedChannel.isFavorite,
                    ottData = OttData(
                        platformId = composedChannel.id,
                        broadcastId = ContentRight(
                            mediaId = composedChannel.live.mediaId,
                            isEnabled = composedChannel.live.isEnabled
                        ),
                        timeShiftId = composedChannel.timeshift?.let {
                            // Live rights are always copied. A missing timeshift or catch-up block
                            // gives a null ContentRight, not a disabled one.
                            ContentRight(
                                mediaId = it.mediaId,
                                isEnabled = it.isEnabled
                            )
                        },
                        catchUpId = composedChannel.catchup?.let {
                            ContentRight(
                                mediaId = it.mediaId,
                                isEnabled = it.isEnabled
                            )
                        },
                        isEncrypted = composedChannel.isEncrypted,
                        epgId = composedChannel.gid,
                        isRadio = composedChannel.isRadio
                    ),
                    categories = composedChannel.genres.map { it.id }
                )
            }

            // Builds the same fields as the OTT branch, OttData included, so any change to the
            // shared mapping has to be made in both branches.
            ChannelSegment.IPTV ->{
                IptvChannel(
                    id = composedChannel.id.toLongOrNull() ?: -1,
                    name = composedChannel.title,
                    number = composedChannel.channelNumber.run {
                        // Same two-digit cap as in the OTT branch: 1042 becomes 42.
                        if (this > 999) this % 100 else this
                    },
                    ratingName = composedChannel.displayAgeRestriction,
                    ratingValue = composedChannel.ageRestriction.toIntOrNull() ?: 0,
                    icon = composedChannel.mainLogoUrl ?: "",
                    iconWithBackground = composedChannel.rectLogoUrl ?: "",
                    iconBlackAndWhite = composedChannel.bwLogoUrl ?: "",
                    isBlocked = composedChannel.isBlocked,
                    isSubscribed = composedChannel.isPurchased,
                    isFavorite = composedChannel.isFavorite,
                    ottData = OttData(
                        platformId = composedChannel.id,
                        broadcastId = ContentRight(
                            mediaId = composedChannel.live.mediaId,
                            isEnabled = composedChannel.live.isEnabled
                        ),
                        timeShiftId = composedChannel.timeshift?.let {
                            ContentRight(
                                mediaId = it.mediaId,
                                isEnabled = it.isEnabled
                            )
                        },
                        catchUpId = composedChannel.catchup?.let {
                            ContentRight(
                                mediaId = it.mediaId,
                                isEnabled = it.isEnabled
                            )
                        },
                        isEncrypted = composedChannel.isEncrypted,
                        epgId = composedChannel.gid,
                        isRadio = composedChannel.isRadio
                    ),
                    categories = composedChannel.genres.map { it.id },
                    // Placeholder IPTV data; only the radio flag comes from the channel
                    iptvData = IptvData(
                        7777777,
                        "",
                        "",
                        composedChannel.isRadio
                    ),
                )

            }
            else -> null
        }
    }
}
