/*
 * Holds the observable player state that controllers read and change. Available and selected
 * quality, subtitle and audio tracks are LiveData, and volume and brightness are single-slot
 * shared flows. Selections go through postValue, so they may come from any thread and reach
 * observers later on the main thread. The select methods skip posting when the new track matches
 * the current one. Subclasses supply the default audio codes.
 */
package ru.drateza.drateza_player.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

abstract class MediaProvider(logger: Logger) {

    var currentAnalyticsInfo: PlayableInfoAnalytics? = null

    open fun dispose() {
        currentAnalyticsInfo = null
    }

    val availableQualities = MutableLiveData<MutableList<MediaVideoTrack>>()
    val availableSubtitles = MutableLiveData<MutableList<MediaLanguageTrack>>()
    val availableLanguages = MutableLiveData<MutableList<MediaLanguageTrack>>()

    internal val currentQualityMutable = MutableLiveData<MediaVideoTrack?>()
    private val currentAutoQualityMutable = MutableLiveData<MediaVideoTrack?>()
    private val currentSubtitleTrackMutable = MutableLiveData<MediaLanguageTrack?>()
    private val currentAudioTrackMutable = MutableLiveData<MediaLanguageTrack?>()
    val currentQuality: LiveData<MediaVideoTrack?> = currentQualityMutable
    val currentAutoQuality: LiveData<MediaVideoTrack?> = currentAutoQualityMutable
    val currentSubtitleTrack = currentSubtitleTrackMutable
    val currentAudioTrack = currentAudioTrackMutable
    /**
     * One replay slot, no extra buffer and DROP_OLDEST mean tryEmit never fails. It replaces the
     * old value, and late collectors get only the latest one.
     */
    val currentVolumeMutable: MutableSharedFlow<TouchedIntValue> =
        MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST)
    val currentBrightnessMutable: MutableSharedFlow<TouchedIntValue> =
        MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST)

    private val _isSoundMuted = MutableLiveData(false)
    val isSoundMuted: MutableLiveData<Boolean> = _isSoundMuted

    val minBrightnessPercentage = 2
    val maxBrightnessPercentage: Int = 100

    val maxVolumePercentage = 100

    fun getVolumeValue(): Int? {
        // Null until setVolume has emitted at least once.
        return currentVolumeMutable.replayCache.firstOrNull()?.value
    }

    fun selectAutoQuality(track: MediaVideoTrack?) {
        // Compares by bitrate only, so a track with the same bitrate but a different size is not
        // posted. A null track is always posted.
        if (currentAutoQuality.value == null || track == null || currentAutoQuality.value?.bitrate != track.bitrate) {
            currentAutoQualityMutable.postValue(track)
        }
    }

    fun selectSubtitleTrack(track: MediaLanguageTrack?) {
        // Не будем поставлять дефолтную дорожку туда, где она уже была поставлена
        if (currentSubtitleTrack.value == null || track == null || currentSubtitleTrack.value != track) {
            currentSubtitleTrackMutable.postValue(track)
        }
    }

    fun selectAudioTrack(track: MediaLanguageTrack?) {
        // Не будем поставлять дефолтную дорожку туда, где она уже была поставлена
        if (currentAudioTrack.value == null || track == null || currentAudioTrack.value != track) {
            currentAudioTrackMutable.postValue(track)
        }
    }

    fun setVolume(volume: Int, isTouched: Boolean) {
        // Clamps to 0..100. For example, 130 becomes 100 and -5 becomes 0.
        val correctValue = if (volume < 0) 0
        else if (volume > maxVolumePercentage) maxVolumePercentage
        else volume
        currentVolumeMutable.tryEmit(TouchedIntValue(correctValue, isTouched))
    }

    fun getAvailableSubtitlesCodes(): List<String> {
        // Returns an empty list when no subtitle list has been set.
        val subs = availableSubtitles.value?.map { it.langCode }
        return subs ?: listOf()
    }

    abstract fun getDefaultAudioTrackCodes(): List<String>
}
