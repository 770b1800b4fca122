package ru.telvolin.feature_content_screen_impl.features.main

import ru.telvolin.mgw_content_api.models.VodMeta

/**
 * content is nullable, so consumers must handle a state where only initialId identifies the
 * requested item.
 */
data class ContentScreenState(
    val content: VodMeta?,
    val initialId: String,
    val loading: LoadingState,
    val animated: Boolean,
    val needReloadOnResume: Boolean,
    val isGuest: Boolean,
    val isParentPinRequested: Boolean,
    val parentPinPassed: Boolean,
    val isAgeVerificationDialogRequested: Boolean,
    val ageVerificationPassed: Boolean,
    val isForcePlayAllowed: Boolean,
    val viewMode: ContentScreenViewMode,
    val isPosterVisible: Boolean,
    val isAvodEnabled: Boolean,
    val details: ContentScreenDetails,
    val retryAllowed: Boolean,
    val screenName: String,
    val isTrailerAllowed: Boolean,
    val isFinalizing: Boolean,
    val isTrailerPlaying: Boolean = false,
) {
    /** A reload for force play keeps the parental PIN that was already entered. */
    val forcePlayIsReloadParentPin: Boolean get() = parentPinPassed

    /** A reload for force play keeps the age check that was already passed. */
    val forcePlayIsReloadAgeVerification: Boolean get() = ageVerificationPassed
}
