/*
 * Turns each ContentScreenMsg into a new ContentScreenState by copying the current state with just
 * the fields that message affects, so the reducer holds no state and each branch depends only on
 * state and message. The when has no else branch, so a new message type needs a branch here.
 * Loading moves to NO_STUBS or STUBS_SHOWN when a load starts, to COMPLETED when metadata arrives
 * and to ERROR on failure, while retries are gated separately by retryAllowed. Dialog flags arrive
 * with the metadata and are cleared by the hide messages, which also record that the check was
 * passed.
 */
package ru.telvolin.feature_content_screen_impl.features.main

import com.arkivanov.mvikotlin.core.store.Reducer

import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenDetails.FULL_DESCRIPTION
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenDetails.SEASONS
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenMsg.OnBeginFinalizing
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenMsg.OnShowAgeVerificationRequest
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenMsg.OnPlayerReleaseRequested
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenMsg.OnTrailerPlayingStateChanged
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenMsg.OnBookmarkUpdate
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenMsg.OnContentMeta
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenMsg.OnDetailsChanged
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenMsg.OnGotInitialId
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenMsg.OnHideAgeVerificationRequest
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenMsg.OnHideParentPinRequest
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenMsg.OnLoadBegin
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenMsg.OnLoadError
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenMsg.OnPosterVisibilityChanged
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenMsg.OnRetryAllowed
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenMsg.OnSetAnimatedLayout
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenMsg.OnTrailerAllowed
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenMsg.OnViewModeChanged
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenMsg.ToggleReloadOnResume
import ru.telvolin.feature_content_screen_impl.features.main.LoadingState.COMPLETED
import ru.telvolin.feature_content_screen_impl.features.main.LoadingState.STUBS_SHOWN
import ru.telvolin.feature_content_screen_impl.utils.contentScreenName
import ru.telvolin.mgw_content_api.models.MovieMeta
import ru.telvolin.mgw_content_api.models.SeriesMeta

/**
 * Keeps no fields, so one instance can serve any store; MVIKotlin calls reduce with the store's
 * current state as receiver for each message the executor dispatches.
 */
class ContentScreenReducer : Reducer<ContentScreenState, ContentScreenMsg> {

    /**
     * Returns this unchanged only for OnPlayerReleaseRequested with release false; every other
     * branch yields a copy, which the store takes as the new state.
     */
    override fun ContentScreenState.reduce(msg: ContentScreenMsg): ContentScreenState {

        // Branches without is match data-free messages such as OnHideParentPinRequest,
        // OnShowAgeVerificationRequest, OnHideAgeVerificationRequest and OnLoadError by equality.
        return when (msg) {
            is OnGotInitialId -> copy(initialId = msg.gid, isForcePlayAllowed = msg.forcePlay)
            is OnViewModeChanged -> copy(viewMode = msg.viewMode)
            is OnContentMeta -> {
                // Metadata arrival marks loading COMPLETED and picks the default details view by
                // content type: movies open on the full description, series on seasons.
                copy(
                    content = msg.content,
                    loading = COMPLETED,
                    isParentPinRequested = msg.showParentPinDialog,
                    isAgeVerificationDialogRequested = msg.showAgeVerificationDialog,
                    isAvodEnabled = msg.isAvodButtonAvailable,
                    details = when (msg.content) {
                        is MovieMeta -> FULL_DESCRIPTION
                        is SeriesMeta -> SEASONS
                        else -> FULL_DESCRIPTION
                    },
                    screenName = msg.content.contentScreenName(),
                )
            }
            is OnDetailsChanged -> copy(details = msg.details)
            is OnPosterVisibilityChanged -> copy(isPosterVisible = msg.visible)
            is OnTrailerAllowed -> copy(isTrailerAllowed = msg.allowed)
            // A playing inline trailer covers the poster.
            is OnTrailerPlayingStateChanged -> copy(isPosterVisible = !msg.isPlaying, isTrailerPlaying = msg.isPlaying)
            // Releasing the player (e.g. for a dialog) stops the inline trailer from starting.
            is OnPlayerReleaseRequested -> if (msg.release) copy(isTrailerAllowed = false) else this
            is OnBeginFinalizing -> copy(isFinalizing = true)
            is OnLoadBegin -> copy(loading = if (msg.showStubs) STUBS_SHOWN else LoadingState.NO_STUBS)
            // The request is cleared and marked passed in the same state.
            OnHideParentPinRequest -> copy(isParentPinRequested = false, parentPinPassed = true)
            // Showing the age dialog leaves ageVerificationPassed as it was; only the hide message
            // below sets it.
            OnShowAgeVerificationRequest -> copy(isAgeVerificationDialogRequested = true)
            // Hiding counts as passing: ageVerificationPassed becomes true and nothing in this
            // reducer resets it, so a later OnContentMeta that requests the dialog again leaves
            // the earlier pass in the state.
            OnHideAgeVerificationRequest -> copy(isAgeVerificationDialogRequested = false, ageVerificationPassed = true)
            is ToggleReloadOnResume -> copy(needReloadOnResume = msg.reload)
            is ContentScreenMsg.OnGuestChanged -> copy(isGuest = msg.isGuest)
            is OnSetAnimatedLayout -> copy(animated = msg.animated)
            is OnBookmarkUpdate -> copy(content = msg.content)
            // Only loading changes; content, details and retryAllowed keep their previous values,
            // so metadata from an earlier load stays in the state after a failed reload.
            OnLoadError -> copy(loading = LoadingState.ERROR)
            is OnRetryAllowed -> copy(retryAllowed = msg.isAllowed)
        }
    }
}
