package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.domain

import kotlinx.coroutines.rx2.await
import ru.telvolin.mtstv.huawei.api.data.entity.base.BookmarkType
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiBookmarkUseCase
import timber.log.Timber

/** Deletes the catch-up bookmark of a program; a failure is logged and reported as false. */
class RemoveProgramBookmarkUseCase(private val bookmarkUseCase: HuaweiBookmarkUseCase) {

    suspend operator fun invoke(programId: String): Boolean = try {
        bookmarkUseCase.deleteBookmark(listOf(BookmarkType.PROGRAM), DELETE_ONE, listOf(programId)).await()
        bookmarkUseCase.updateBookmarksAsync()
        true
    } catch (throwable: Throwable) {
        Timber.e(throwable)
        false
    }

    private companion object {
        /** Delete only the items named, not every bookmark of the type. */
        const val DELETE_ONE = 0
    }
}
