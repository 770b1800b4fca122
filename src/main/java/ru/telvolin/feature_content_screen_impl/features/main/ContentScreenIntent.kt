/*
 * Declares a sealed set of page inputs, so an exhaustive when over them must name each one. Events
 * without a payload are data objects, which gives them readable toString and equality. Events that
 * need values are data classes, carrying for example the focused button, the trailer to launch, or
 * a season and episode.
 */
package ru.telvolin.feature_content_screen_impl.features.main

import ru.telvolin.mgw_content_api.models.EpisodeMeta
import ru.telvolin.mgw_content_api.models.SeasonMeta
import ru.telvolin.mgw_content_api.models.TrailerData

/**
 * User and view events of the title page; ContentScreenExecutor handles them.
 */
sealed interface ContentScreenIntent {
    data object HandleMoreButtonClick : ContentScreenIntent
    data object HandleMoreMoreButtonClick : ContentScreenIntent
    /** The seasons button: opens the seasons part of the details. */
    data object HandelSeasonsButtonClick : ContentScreenIntent
    data object HandleWantExpand : ContentScreenIntent
    data object HandleWantTitle : ContentScreenIntent
    data object HandlePlayButtonClick : ContentScreenIntent
    data object HandleAvodButtonClick : ContentScreenIntent
    data class HandleTrailerPlaybackState(val isPlaying: Boolean) : ContentScreenIntent
    data object HandleBackClicked : ContentScreenIntent
    data object HandleSlidingAnimationEnd : ContentScreenIntent
    data object HandleFinalizeCompleted : ContentScreenIntent
    data object HandleParentPinCanceled : ContentScreenIntent
    data object HandleParentPinSucceed : ContentScreenIntent
    data object HandleAgeVerificationCanceled : ContentScreenIntent
    data object HandleAgeVerificationSucceed : ContentScreenIntent
    data object HandleScreenResumed : ContentScreenIntent
    /**
     * Season and episode are both nullable, so a launch may name neither.
     */
    data class HandleEpisodeLaunch(val season: SeasonMeta?, val episode: EpisodeMeta?) : ContentScreenIntent
    data class HandleKinostoryLaunch(val season: SeasonMeta?) : ContentScreenIntent
    /**
     * Names which details button changed focus, as a ContentScreenDetails value.
     */
    data class HandleChildButtonFocusChanged(val button: ContentScreenDetails, val isFocused: Boolean) : ContentScreenIntent
    data object HandleFullDescriptionClicked : ContentScreenIntent
    data class HandleTrailerLaunch(val trailer: TrailerData?) : ContentScreenIntent
    data object HandleTrailerButtonClicked : ContentScreenIntent
    /**
     * The main button has only a focus flag and no details value, unlike
     * HandleChildButtonFocusChanged.
     */
    data class HandleMainButtonFocusChanged(val isFocused: Boolean) : ContentScreenIntent
    data object HandleRetryClicked : ContentScreenIntent
    data object HandleFullDescriptionBackClicked : ContentScreenIntent
}
