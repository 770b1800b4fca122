/*
 * Exposes ad playback state to observers as coroutine flows. Setters write into private mutable
 * flows, and getters return read-only views of the cue points, error events and ad-group
 * completions. The cue-point state flow keeps its latest value for late collectors. The two event
 * flows replay nothing, so only collectors already subscribed see an emission.
 */
package ru.drateza.drateza_player.listeners.ad

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import ru.drateza.drateza_player.model.AdUrl

class AdListenerImpl : AdListener() {
    private val _isAdPlaying: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val _allAdsCompleted: MutableStateFlow<Boolean> = MutableStateFlow(true)
    private val _adsCuePoints: MutableStateFlow<List<AdUrl>> = MutableStateFlow(listOf())
    /**
     * One spare buffer slot with DROP_OLDEST means tryEmit never suspends or fails, and a slow
     * collector sees only the newest pending event.
     */
    private val _adErrorEvent = MutableSharedFlow<AdErrorEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val _adGroupCompleted = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )


    override fun getAdsCuePoints(): StateFlow<List<AdUrl>> {
        return _adsCuePoints
    }

    override fun setAdsCuePoints(adsCuePoints: ArrayList<AdUrl>) {
        // The passed list is stored as is, and StateFlow emits nothing when it equals the current
        // value.
        _adsCuePoints.value = adsCuePoints
    }

    override fun getAdErrorEvent(): SharedFlow<AdErrorEvent> = _adErrorEvent

    override fun setAdError(event: AdErrorEvent) {
        _adErrorEvent.tryEmit(event)
    }

    override fun getAdGroupCompleted(): SharedFlow<Unit> = _adGroupCompleted

    override fun setAdGroupCompleted() {
        _adGroupCompleted.tryEmit(Unit)
    }

    override fun setAllAdsCompleted(allAdsCompleted: Boolean) {
        _allAdsCompleted.value = allAdsCompleted
    }

    override fun setIsAdPlaying(isAdPlaying: Boolean) {
        _isAdPlaying.value = isAdPlaying
    }
}
