/*
 * Declares the one-off events the player store publishes, as a sealed hierarchy. Data objects are
 * bare commands, such as pause, exit or show a toast. Data classes carry what the receiver needs,
 * such as title details, a seek position, a track or an error. Executors publish labels after
 * dispatching the matching state message; for example, ChangePlayStateIntentExecutor publishes
 * PlayPlayer or PauseVod. The connection watcher publishes PauseVod when the connection is lost.
 * Labels with equal payloads compare equal, because every case is a data object or a data class.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

import ru.telvolin.mtstv.common.posters2.view.viewmodel.PurchaseTypeLabelsColorScheme
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.drateza.drateza_player.base.MediaLanguageTrack

/**
 * One-off events the player store publishes to the player view and controllers.
 */
sealed interface PlayerLabel {
    data object AutoPlayAfterPreroll : PlayerLabel
    data object AutoPlayLimit : PlayerLabel
    data object BypassModeTrailer : PlayerLabel
    data object CloseEpisodesDialog : PlayerLabel
    data object CloseMainAndSettingsControllers : PlayerLabel
    data object CloseTimeCodesController : PlayerLabel
    data object ContentChanged : PlayerLabel
    data object ExitFromMovieStory : PlayerLabel
    data object ExitPlayer : PlayerLabel
    data object ExitWithWatchAnotherEvent : PlayerLabel
    data object FinishPlayback : PlayerLabel
    data object HideAdditionalInfoController : PlayerLabel
    data object HidePlayerControls : PlayerLabel
    data object HideSmoke : PlayerLabel
    data object MoveLeft : PlayerLabel
    data object MoveRight : PlayerLabel
    data object MoveVertical : PlayerLabel
    data object NextMovie : PlayerLabel
    data object OpenMovieStorySettingsController : PlayerLabel
    data object OpenSettings : PlayerLabel
    data object OpenSettingsController : PlayerLabel
    data object OpenShareScreen : PlayerLabel
    data object PauseVod : PlayerLabel
    data object PlayAfterAd : PlayerLabel
    data object PlayAfterSmoking : PlayerLabel
    data object PlayFromStart : PlayerLabel
    data object RemoveIviSplash : PlayerLabel
    data object ShowAutoplayDialog : PlayerLabel
    data object ShowControls : PlayerLabel
    data object ShowEnterPinDialogAndRetry : PlayerLabel
    data object ShowMainFirstFocusButton : PlayerLabel
    data object ShowMovieStoryMessageContentNotFound : PlayerLabel
    data object ShowPlayerControls : PlayerLabel
    data object ShowPlayerErrorToast : PlayerLabel
    data object ShowSettingsHasOnlyBypassFunctionShowcase : PlayerLabel
    data object ShowSettingsIsNotAvailable : PlayerLabel
    data object ShowSmoke : PlayerLabel
    data object ShowUnsupportedDrmToast : PlayerLabel
    data object SwitchAudioCodec : PlayerLabel
    data object TimelineBarFocused : PlayerLabel
    data object TopMenuFocused : PlayerLabel

    /**
     * Resumes playback; the nested variants also show a movie-story notification.
     */
    data object PlayPlayer : PlayerLabel {
        /**
         * These objects are nested only for naming. Each one implements PlayerLabel directly, not
         * PlayPlayer, so a check for PlayPlayer never matches them. A when over PlayerLabel needs
         * a branch for each of them.
         */
        data object LaunchMovieStorySwitchNotification : PlayerLabel
        data object EndOfSeriesNotification : PlayerLabel
        data object EpisodeNotFoundNotification : PlayerLabel
    }

    data class ExitToNextContentDetails(val vodDetails: VodDetails) : PlayerLabel
    data class UpdateVodDetailsFragment(val vodDetails: VodDetails) : PlayerLabel
    data class OpenMaintenanceScreen(val maintenanceMessage: String) : PlayerLabel
    data class PerformSeekToEndOfChapter(val newPosition: Long) : PlayerLabel
    data class ShowSeasonPurchaseScreen(val episode: VodDetails.Episode) : PlayerLabel
    data class InitAdditionalInfoController(
        val parentControlRating: ParentControlRating,
        val colorScheme: PurchaseTypeLabelsColorScheme,
    ) : PlayerLabel
    /**
     * The subtitle track defaults to null, so a label built with only an audio track carries no
     * subtitle choice.
     */
    data class SelectAudioTrack(
        val selectedAudioTrack: MediaLanguageTrack?,
        val selectedSubtitlesTrack: MediaLanguageTrack? = null,
    ) : PlayerLabel
    data class SelectSubtitlesTrack(val selectedTrack: MediaLanguageTrack) : PlayerLabel
    data class SetAdditionalInfoPromptDownText(val text: String) : PlayerLabel
    data class SwitchDelay(val delay: Int) : PlayerLabel
    data class ShowError(val error: Throwable) : PlayerLabel
    /**
     * The message is never null. logOnError puts in an empty message when the throwable has none,
     * and the throwable itself always travels with it.
     */
    data class LogError(val message: String, val throwable: Throwable) : PlayerLabel
}
