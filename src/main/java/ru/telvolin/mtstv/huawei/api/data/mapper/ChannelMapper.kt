/*
 * Converts a nullable composed channel record from the platform API into the common
 * ChannelForPlaying model used for playback. Id, channel number and name first pass through a
 * ChannelApiModel. Static properties then fill logos, rating, pictures, encryption, genre,
 * definition and description. Dynamic properties fill the content-right media ids and the number,
 * and the record's flags come last. A null input gives an empty platform id and name, numeric ids
 * of -1 and false flags.
 */
package ru.telvolin.mtstv.huawei.api.data.mapper

import ru.telvolin.mtstv.huawei.api.data.entity.ChannelComposed
import ru.telvolin.mtstv.huawei.api.data.entity.channels.ChannelApiModel
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.Definition

class ChannelMapper {
    companion object {
        fun initChannel(channelComposed: ChannelComposed?): ChannelForPlaying {
            // A missing channel number becomes 0.
            val channelApiModel = ChannelApiModel(
                channelComposed?.id,
                channelComposed?.dynamic?.channelNO?.toInt() ?: 0,
                channelComposed?.static?.name
            )

            return ChannelForPlaying().apply {
                platormId = channelApiModel.ID ?: ""
                name = channelApiModel.name ?: ""
                // A null or non-numeric id gives -1 for both tifId and id, so "1205" yields 1205
                // and "abc" yields -1.
                tifId = channelApiModel.ID?.toLongOrNull() ?: -1L
                id = channelApiModel.ID?.toLongOrNull() ?: -1L
                channelComposed?.static?.let { staticProps ->
                    staticProps.logo?.url?.let { icon = it }
                    staticProps.rating?.ID?.let { value ->
                        numericChannelRating = value.toInt()
                        // Rating id 21 is shown as the adult "18+" label
                        ratingName = when (value.toInt()) {
                            -1 -> ""
                            21 -> "18+"
                            else -> "${value.toInt()}+"
                        }
                    }
                    // A null list leaves the property unchanged, while an empty list sets it to
                    // "".
                    staticProps.picture?.backgrounds?.let { iconWithBackground = it.firstOrNull() ?: "" }
                    staticProps.picture?.channelPics?.let { iconWithBackgroundSquare = it.firstOrNull() ?: "" }
                    staticProps.picture?.channelBlackWhites?.let { iconBlackAndWhite = it.firstOrNull() ?: "" }
                    // isEncrypted is set only when the first physical channel reports a non-null
                    // flag. Otherwise it keeps its default.
                    staticProps.physicalChannels?.firstOrNull()?.channelEncrypt?.isEncrypted?.let { isEncrypted ->
                        staticProps.physicalChannels?.firstOrNull()?.channelEncrypt?.let {
                            this.isEncrypted = isEncrypted
                        }
                    }
                    // A missing flag counts as encrypted for catch-up.
                    isCatchupEncrypted = staticProps.physicalChannels?.firstOrNull()?.channelEncrypt?.isEncrypted ?: true
                    staticProps.genres?.firstOrNull()?.genreName?.let { genre = it }
                    // Only the first physical channel's definition is used. Its name must match a
                    // constant of the common Definition enum, because valueOf throws otherwise.
                    definition = staticProps.physicalChannels?.map { it.definition }?.firstOrNull()?.let {
                        Definition.valueOf(it.name)
                    }
                    introduce = staticProps.introduce
                }
                channelComposed?.dynamic?.let {
                    it.allContentRightsInOne?.let {
                        liveTvId = it.liveTv?.bizMediaId ?: ""
                        catchUpId = it.catchup?.bizMediaId ?: ""
                        timeShiftId = it.timeShift?.bizMediaId ?: ""
                    }
                    // The number comes from normalizedChannelNo, not from the channelNO parsed
                    // above.
                    number = it.normalizedChannelNo
                }
                isRadio = channelComposed?.isRadio ?: false
                isBlocked = channelComposed?.isBlocked ?: false
                isSubscribed = channelComposed?.isSubscribed ?: false
            }
        }
    }

}
