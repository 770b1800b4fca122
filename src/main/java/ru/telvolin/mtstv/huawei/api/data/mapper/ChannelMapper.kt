package ru.telvolin.mtstv.huawei.api.data.mapper

import ru.telvolin.mtstv.huawei.api.data.entity.ChannelComposed
import ru.telvolin.mtstv.huawei.api.data.entity.channels.ChannelApiModel
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.Definition

class ChannelMapper {
    companion object {
        /**
         * A null channelComposed still yields a channel, with empty strings, ids of -1 and every
         * flag false.
         */
        fun initChannel(channelComposed: ChannelComposed?): ChannelForPlaying {
            val channelApiModel = ChannelApiModel(
                channelComposed?.id,
                channelComposed?.dynamic?.channelNO?.toInt() ?: 0,
                channelComposed?.static?.name
            )

            val channel = ChannelForPlaying().apply {
                platormId = channelApiModel.ID ?: ""
                name = channelApiModel.name ?: ""
                // Both ids reuse the platform ID parsed as a number; an absent or non-numeric ID
                // gives -1.
                tifId = channelApiModel.ID?.toLongOrNull() ?: -1L
                id = channelApiModel.ID?.toLongOrNull() ?: -1L
                channelComposed?.static?.let { it ->
                    it.logo?.url?.let { icon = it }
                    // A rating of -1 means no label; other values get a "+" suffix, e.g. 12
                    // becomes "12+".
                    it.rating?.ID?.let { value ->
                        numericChannelRating = value.toInt()
                        // Rating id 21 is shown as the adult "18+" label
                        ratingName = when (value.toInt()) {
                            -1 -> ""
                            21 -> "18+"
                            else -> "${value.toInt()}+"
                        }
                    }
                    // A null list leaves the field unchanged; an empty list clears it to "".
                    it.picture?.backgrounds?.let { iconWithBackground = it.firstOrNull() ?: "" }
                    it.picture?.channelPics?.let { iconWithBackgroundSquare = it.firstOrNull() ?: "" }
                    it.picture?.channelBlackWhites?.let { iconBlackAndWhite = it.firstOrNull() ?: "" }
                    it.physicalChannels?.firstOrNull()?.channelEncrypt?.isEncrypted?.let { isEncrypted ->
                        it.physicalChannels?.firstOrNull()?.channelEncrypt?.let {
                            this.isEncrypted = isEncrypted
                        }
                    }
                    // With no encryption info on the first physical channel, catch-up is treated
                    // as encrypted.
                    isCatchupEncrypted = it.physicalChannels?.firstOrNull()?.channelEncrypt?.isEncrypted ?: true
                    it.genres?.firstOrNull()?.genreName?.let { genre = it }
                    // Only the first physical channel counts; valueOf throws if Definition has no
                    // constant with that name.
                    definition = it.physicalChannels?.map { it.definition }?.firstOrNull()?.let {
                        Definition.valueOf(it.name)
                    }
                    introduce = it.introduce
                }
                channelComposed?.dynamic?.let {
                    it.allContentRightsInOne?.let {
                        // Missing rights leave the ids unchanged; a single missing right gives "".
                        liveTvId = it.liveTv?.bizMediaId ?: ""
                        catchUpId = it.catchup?.bizMediaId ?: ""
                        timeShiftId = it.timeShift?.bizMediaId ?: ""
                    }
                    number = it.normalizedChannelNo
                }
                isRadio = channelComposed?.isRadio ?: false
                isBlocked = channelComposed?.isBlocked ?: false
                isSubscribed = channelComposed?.isSubscribed ?: false
            }
            return channel
        }
    }

}
