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
)
