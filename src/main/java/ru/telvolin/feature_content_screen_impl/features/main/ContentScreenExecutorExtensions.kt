/*
 * Suspend extension functions on ContentScreenExecutor handle bookmark updates from content links,
 * the initial load with forced play, a delayed switch into trailer mode, a reload on resume, and
 * throttled retries. They work through the executor's state getter, its loadMeta, updateBookmark
 * and handlePlaybackRequest, and its dispatch, and they share the bookmarkUpdatedDuringInit and
 * retryTimeoutJob fields with it. Their waits come from the four millisecond constants below.
 */
package ru.telvolin.feature_content_screen_impl.features.main

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.telvolin.mgw_content_api.models.ContentMeta
import ru.telvolin.mtstv.huawei.api.domain.model.BookmarkableContentLink

/**
 * The switch into trailer mode waits 3 s, retry stays locked for 10 s, the load-begin notice waits
 * 2 s, and the trailer re-allow waits 4 s.
 */
private const val TRAILER_SWITCH_DELAY_MILLIS = 3000L
private const val RETRY_TIMEOUT_MILLIS = 10000L
private const val LOAD_BEGIN_DELAY_MILLIS = 2000L
private const val PLAYER_LAUNCH_DELAY_MILLIS = 4000L

private suspend fun ContentScreenExecutor.updateBookmarkForLink(
    link: BookmarkableContentLink,
    getState: () -> ContentScreenState
) {
    val contentMeta: ContentMeta? = getState().content?.contentMeta
    if (contentMeta == null) {
        // No content yet, so the flag makes loadMeta request the meta a second time.
        bookmarkUpdatedDuringInit = true
    } else {
        // A movie link is matched by its movie id and an episode link by its series id; the
        // content is refreshed only when that id equals the shown content's hid.
        val contentId = when (link) {
            is BookmarkableContentLink.Movie -> link.link.movieContentId
            is BookmarkableContentLink.Episode -> link.link.seriesContentId
        }
        if (contentId == contentMeta.hid) {
            updateBookmark(contentMeta.gid, getState)
        }
    }
}

private suspend fun ContentScreenExecutor.executeLoadContentMeta(
    action: MainScreenAction,
    getState: () -> ContentScreenState
) {
    val isGuest = isGuestUseCase.profilesRepo.isGuest()
    val isPinPassed = getState().parentPinPassed
    val ageCheckerShown = ageVerificationChecker.prefs.getBoolean("shownAgeChecker", false)
    val loadMetaAction = action as MainScreenAction.LoadContentMeta
    loadMeta(
        loadMetaAction.gid,
        isGuest,
        isPinPassed,
        ageCheckerShown,
        true,
        false,
        true
    )

    // After the load, a forced start begins playback at once unless a PIN dialog was requested.
    if (loadMetaAction.forcePlay && !getState().isParentPinRequested) {
        handlePlaybackRequest(getState(), null, null)
    }
}

private suspend fun ContentScreenExecutor.switchToTrailerAfterDelay(
    getState: () -> ContentScreenState
) {
    delay(TRAILER_SWITCH_DELAY_MILLIS)
    // Trailer mode is entered only if the view is still MAIN and the trailer is allowed after the
    // 3 s wait.
    if (getState().viewMode == ContentScreenViewMode.MAIN && getState().isTrailerAllowed) {
        changeViewModeAndHideTooltips(ContentScreenViewMode.TRAILER)
    }
}

private suspend fun ContentScreenExecutor.reloadOnResume(
    getState: () -> ContentScreenState
) {
    val state = getState()
    val content = state.content ?: return
    val isGuest = isGuestUseCase.profilesRepo.isGuest()
    val isPinPassed = state.parentPinPassed
    val ageCheckerShown = ageVerificationChecker.prefs.getBoolean("shownAgeChecker", false)
    val needReloadOnResume = state.needReloadOnResume
    // The content is reloaded when the guest state changed or a reload was requested; the flag is
    // cleared first.
    if (isGuest != state.isGuest || needReloadOnResume) {
        dispatch(ContentScreenMsg.ToggleReloadOnResume(false))
        loadMeta(
            content.contentMeta.gid,
            isGuest,
            isPinPassed,
            ageCheckerShown,
            false,
            true,
            false
        )
    }
}

private suspend fun ContentScreenExecutor.retryIntent(
    getState: () -> ContentScreenState
) {
    val state = getState()
    // A retry is ignored while it is locked. Example: a click at 0 s locks it, a click at 4 s is
    // ignored, and the timer unlocks it at 10 s.
    if (state.retryAllowed) {
        val isGuest = isGuestUseCase.profilesRepo.isGuest()
        val isPinPassed = state.parentPinPassed
        val ageCheckerShown = ageVerificationChecker.prefs.getBoolean("shownAgeChecker", false)
        dispatch(ContentScreenMsg.OnRetryAllowed(false))
        // The previous timer is cancelled, so only one unlock is pending.
        retryTimeoutJob?.cancel()
        retryTimeoutJob = scope.launch { allowRetryAfterTimeout() }
        loadMeta(
            state.initialId,
            isGuest,
            isPinPassed,
            ageCheckerShown,
            true,
            false,
            true
        )
    }
}

private suspend fun ContentScreenExecutor.allowRetryAfterTimeout() {
    delay(RETRY_TIMEOUT_MILLIS)
    dispatch(ContentScreenMsg.OnRetryAllowed(true))
}

private suspend fun ContentScreenExecutor.notifyLoadBeginAfterDelay() {
    delay(LOAD_BEGIN_DELAY_MILLIS)
    dispatch(ContentScreenMsg.OnLoadBegin(true))
}

/**
 * Unlike the member version, this one only allows the trailer after 4 s, with no poster stage in
 * between.
 */
private suspend fun ContentScreenExecutor.delayPlayerLaunchAgain(
    getState: () -> ContentScreenState
) {
    delay(PLAYER_LAUNCH_DELAY_MILLIS)
    val launchTimeState = getState()
    if (launchTimeState.viewMode == ContentScreenViewMode.MAIN &&
        !launchTimeState.isParentPinRequested &&
        !launchTimeState.isAgeVerificationDialogRequested
    ) {
        dispatch(ContentScreenMsg.OnTrailerAllowed(true))
    }
}
