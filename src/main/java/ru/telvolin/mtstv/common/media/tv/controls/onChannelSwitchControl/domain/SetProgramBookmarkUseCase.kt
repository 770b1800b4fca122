package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.domain

import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiBookmarkUseCase
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import timber.log.Timber

/**
 * Saves where the user stopped in a catch-up or timeshift program. A program keeps one bookmark:
 * saving again replaces it and counts the save.
 */
class SetProgramBookmarkUseCase(
    private val bookmarkUseCase: HuaweiBookmarkUseCase,
    private val getProgramBookmarkUseCase: GetProgramBookmarkUseCase,
    private val removeProgramBookmarkUseCase: RemoveProgramBookmarkUseCase,
) {

    suspend operator fun invoke(channel: ChannelForUi, program: PlaybillDetailsForUI, position: Long) {
        invoke(channel.platformId, program.id, position, System.currentTimeMillis())
    }

    /** [position] in ms into the program, [updateTime] the moment of saving (epoch ms). */
    suspend operator fun invoke(channelId: String?, programId: String, position: Long, updateTime: Long) {
        if (position < 0) return
        val existing = getProgramBookmarkUseCase(channelId)?.firstOrNull { it.id == programId }
        if (existing != null) {
            removeProgramBookmarkUseCase(programId)
        }
        val count = (existing?.count ?: 0L) + 1
        Timber.d("set program bookmark $programId at $position ($count)")
        bookmarkUseCase.createProgramBookmarkAsync(programId, position, updateTime, count)
    }
}
