/*
 * Declares the sealed set of state changes for the title page, each carrying just the values it
 * changes. One-off transitions are data objects. The rest are data classes, mostly holding a
 * single flag, while OnContentMeta bundles the loaded content with its dialog and button flags.
 */
package ru.telvolin.feature_content_screen_impl.features.main

import ru.telvolin.mgw_content_api.models.VodMeta

/**
 * State changes of the title page store; ContentScreenReducer applies them.
 */
sealed interface ContentScreenMsg {
    data class OnGotInitialId(val gid: String, val forcePlay: Boolean) : ContentScreenMsg
    data class OnViewModeChanged(val viewMode: ContentScreenViewMode) : ContentScreenMsg
    /**
     * The reload and dialog flags arrive together with the content, in one message.
     */
    data class OnContentMeta(
        val content: VodMeta,
        val isAvodButtonAvailable: Boolean,
        val isReload: Boolean,
        val showParentPinDialog: Boolean,
        val showAgeVerificationDialog: Boolean,
    ) : ContentScreenMsg
    data class OnDetailsChanged(val details: ContentScreenDetails) : ContentScreenMsg
    data class OnPosterVisibilityChanged(val visible: Boolean) : ContentScreenMsg
    data class OnTrailerAllowed(val allowed: Boolean) : ContentScreenMsg
    data class OnTrailerPlayingStateChanged(val isPlaying: Boolean) : ContentScreenMsg
    data class OnPlayerReleaseRequested(val release: Boolean) : ContentScreenMsg
    data object OnBeginFinalizing : ContentScreenMsg
    data class OnLoadBegin(val showStubs: Boolean) : ContentScreenMsg
    data object OnLoadError : ContentScreenMsg
    data object OnHideParentPinRequest : ContentScreenMsg
    data object OnShowAgeVerificationRequest : ContentScreenMsg
    data object OnHideAgeVerificationRequest : ContentScreenMsg
    data class ToggleReloadOnResume(val reload: Boolean) : ContentScreenMsg
    data class OnGuestChanged(val isGuest: Boolean) : ContentScreenMsg
    data class OnSetAnimatedLayout(val animated: Boolean) : ContentScreenMsg
    /**
     * Carries a whole VodMeta, like OnContentMeta, but without its flags.
     */
    data class OnBookmarkUpdate(val content: VodMeta) : ContentScreenMsg
    data class OnRetryAllowed(val isAllowed: Boolean) : ContentScreenMsg
}
