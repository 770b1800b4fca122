package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.domain

import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import ru.telvolin.epg_domain.usecase.GetProgramsForBookmarkUseCase
import ru.telvolin.mtstv.huawei.api.data.entity.vod.ProgramBookmark
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

/** The program a catch-up bookmark of a channel points at, with its details from the EPG. */
class GetProgramForBookmarkUseCase(private val getProgramsForBookmarkUseCase: GetProgramsForBookmarkUseCase) {

    operator fun invoke(params: Pair<ChannelForUi, ProgramBookmark>): Single<PlaybillDetailsForUI> = rxSingle {
        getProgramsForBookmarkUseCase.run(params.second.id)
    }
}
