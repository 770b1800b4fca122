/*
 * Decides whether two TV row items are the same entry and whether their shown content is
 * unchanged. Each object checks a fixed set of same-type pairs and compares them by channel id or
 * by selected fields. Any other pairing, including mixed types or nulls, returns the third
 * argument as given, so the caller supplies the fallback answer.
 */
package ru.telvolin.mtstv.common.posters2.utils

import androidx.core.view.compareForTVRow
import kotlin.jvm.functions.Function3

import ru.telvolin.epg_domain.model.FavoriteTvModel
import ru.telvolin.epg_domain.model.PlayBillCategory
import ru.telvolin.mtstv.huawei.api.data.entity.tv.NowAtTvModel
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.ChannelForUi

@Suppress("kotlin:S6637")
object TVRowsDifferAreItemsTheSame : Function3<Any?, Any?, Boolean, Boolean> {
    override fun invoke(oldItem: Any?, newItem: Any?, result: Boolean): Boolean {
        // Favorites and now-on-TV items are keyed by their channel's id, so a different program on
        // the same channel still counts as the same item.
        return if (oldItem is FavoriteTvModel && newItem is FavoriteTvModel) {
            (oldItem.channel.id == newItem.channel.id)
        } else if (oldItem is ChannelForPlaying && newItem is ChannelForPlaying) {
            (oldItem.id == newItem.id)
        } else if (oldItem is ChannelForUi && newItem is ChannelForUi) {
            (oldItem.id == newItem.id)
        } else if (oldItem is NowAtTvModel && newItem is NowAtTvModel) {
            (oldItem.channel.id == newItem.channel.id)
        } else {
            // Pairs not matched above, such as two PlayBillCategory items, defer to the caller's
            // result.
            result
        }
    }
}

@Suppress("kotlin:S6637")
object TVRowsDifferAreContentsTheSame : Function3<Any?, Any?, Boolean, Boolean> {
    override fun invoke(oldItem: Any?, newItem: Any?, result: Boolean): Boolean {
        return if (oldItem is FavoriteTvModel && newItem is FavoriteTvModel) {
            oldItem.channel.compareForTVRow(newItem.channel)
        } else if (oldItem is ChannelForPlaying && newItem is ChannelForPlaying) {
            oldItem.compareForTVRow(newItem)
        } else if (oldItem is ChannelForUi && newItem is ChannelForUi) {
            oldItem.compareForTVRow(newItem)
        } else if (oldItem is PlayBillCategory && newItem is PlayBillCategory) {
            (oldItem.type == newItem.type && oldItem.name == newItem.name)
        } else if (oldItem is NowAtTvModel && newItem is NowAtTvModel) {
            // Equal only if channel, program, time window and bookmark all match; for example, a
            // changed bookmarkTime alone makes the contents differ.
            !(
                oldItem.channel.id != newItem.channel.id ||
                    oldItem.playbillId != newItem.playbillId ||
                    oldItem.startTime != newItem.startTime ||
                    oldItem.endTime != newItem.endTime ||
                    oldItem.bookmarkId != newItem.bookmarkId ||
                    oldItem.bookmarkTime != newItem.bookmarkTime
                )
        } else {
            result
        }
    }
}
