/*
 * Loads the viewed-program bookmarks once and returns those whose channel id equals channelId. The
 * result is an empty list when none match, or null when loading or filtering throws; errors are
 * only logged.
 */
package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.domain

import kotlinx.coroutines.rx2.await
import ru.telvolin.mtstv.core.rx_utils.applyIoToMainSchedulers
import ru.telvolin.mtstv.huawei.api.data.entity.vod.ProgramBookmark
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiBookmarkUseCase
import timber.log.Timber

class GetProgramBookmarkUseCase constructor(
    val bookmarkUseCase: HuaweiBookmarkUseCase,
) {

    suspend operator fun invoke(channelId: String?): List<ProgramBookmark>? {
        // firstOrError turns a stream that completes without emitting into an error, so that case
        // also yields null.
        val bookmark = try {
            bookmarkUseCase
                .viewedPrograms.firstOrError()
                .applyIoToMainSchedulers()
                .await()
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            return null
        }

        return try {
            bookmark.filter { it.channel.id == channelId }
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            null
        }
    }
}
