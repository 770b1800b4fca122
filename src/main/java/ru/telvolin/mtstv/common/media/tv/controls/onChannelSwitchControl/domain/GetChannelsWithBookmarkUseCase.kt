/*
 * Builds bookmark entries for the viewed-program list. It reads the bookmarks once and keeps one
 * per channel. Each is matched to a valid channel, and its program is loaded through
 * GetProgramForBookmarkUseCase. Every result becomes a NowAtTvModel flagged as a bookmark; if any
 * program lookup fails, the whole Single fails.
 */
package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.domain

import io.reactivex.Single
import ru.telvolin.mtstv.core.rx_utils.applyIoToMainSchedulers
import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.epg_domain.PlatformEpgFacade
import ru.telvolin.mtstv.huawei.api.data.entity.tv.NowAtTvModel
import ru.telvolin.mtstv.huawei.api.data.entity.vod.ProgramBookmark
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiBookmarkUseCase
import ru.elsavo.common_api.dom.SingleUseCase
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import timber.log.Timber

class GetChannelsWithBookmarkUseCase(
    val bookmarkUseCase: HuaweiBookmarkUseCase,
    val epgFacade: EpgFacade,
    val getProgramUseCase: GetProgramForBookmarkUseCase
) : SingleUseCase<Void?, List<NowAtTvModel>>() {

    public override fun buildUseCaseObservable(aVoid: Void?): Single<List<NowAtTvModel>> {
        Timber.e("Call GetChannelsWithBookmarkUseCase")

        // Only the first emission of viewedPrograms is used, and distinctBy keeps the first
        // bookmark seen for each channel id, so later bookmarks for the same channel are dropped.
        val bookmarks = bookmarkUseCase
            .viewedPrograms.firstOrError()
            .applyIoToMainSchedulers()
            .map { programBookmarks ->
                programBookmarks.distinctBy { it.channel.id }
            }

        return bookmarks
            .map { programBookmarks ->
                val validChannels = (epgFacade as PlatformEpgFacade).validChannels
                programBookmarks
                    .asSequence()
                    .map { bookmark -> bookmark to validChannels.find { it.platformId == bookmark.channel.id } }
                    .filter { it.second != null && it.first.startTime != null }
                    .toList()
            }
            .toObservable()
            .flatMapIterable { channels -> channels }
            .flatMap { channel ->
                getProgramUseCase(channel.second!! to channel.first)
                    .toObservable()
                    .map { program -> nowAtTvModel(ChannelForPlaying.fromChannelForUi(channel.second!!), channel.first, program) }
            }
            .toList()
            .map { it.filter { it.channel.id != 0L }.sortedByDescending { it.startTime } }
    }

    private fun nowAtTvModel(channel: ChannelForPlaying, bookmark: ProgramBookmark, program: PlaybillDetailsForUI) = NowAtTvModel(
        programImageUrl = program.posters.firstOrNull().orEmpty(),
        iconUrl = channel.icon,
        rating = program.ratingId,
        name = program.name,
        channel = channel,
        startTime = bookmark.startTime ?: program.startTime,
        endTime = program.endTime,
        playbillId = program.id,
        isBookmark = true,
        bookmarkTime = bookmark.rangeTime,
        bookmarkId = bookmark.id,
        bookmarkUpdateTime = bookmark.updateTime,
    )
}
