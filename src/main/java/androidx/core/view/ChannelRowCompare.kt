package androidx.core.view

import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.ChannelForUi

/**
 * Whether two versions of a channel show the same in a TV row or guide list: the same channel with
 * the same name, number, logos, age rating and favourite, subscription and block marks.
 */
fun ChannelForUi.compareForTVRow(other: ChannelForUi): Boolean =
    id == other.id && name == other.name && number == other.number &&
        bgIconUrl == other.bgIconUrl && bwIconUrl == other.bwIconUrl &&
        numericChannelRating == other.numericChannelRating && isFavorite == other.isFavorite &&
        isSubscribed == other.isSubscribed && isBlocked == other.isBlocked

/** [ChannelForUi.compareForTVRow] for the channel form the rows of the TV tab hold. */
fun ChannelForPlaying.compareForTVRow(other: ChannelForPlaying): Boolean =
    id == other.id && name == other.name && number == other.number &&
        icon == other.icon && iconBlackAndWhite == other.iconBlackAndWhite &&
        numericChannelRating == other.numericChannelRating && isFavorite == other.isFavorite &&
        isSubscribed == other.isSubscribed && isBlocked == other.isBlocked
