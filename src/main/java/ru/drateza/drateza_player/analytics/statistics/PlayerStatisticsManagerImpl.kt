/*
 * Turns player callbacks into analytics events and hands them to a PlayerAnalyticsSender, logging
 * each one as it goes out. Most callbacks first store the given PlayableInfoAnalytics. They then
 * build an event from it plus the cached sound and video-profile data, and pass it through
 * sendStatisticsEvent. That gate drops events with no params, drops anything but a session start
 * once a session-finish event was the last one sent, and drops a second consecutive event of the
 * same class unless that class is on the repeat list. onContentChanged closes the previous URL
 * session before opening a new one with a fresh clock-based id, so session boundaries depend on
 * that call.
 */
package ru.drateza.drateza_player.analytics.statistics

import androidx.media3.common.PlaybackException
import java.net.URI
import ru.drateza.drateza_player.analytics.statistics.events.BufferingFinishedEvent
import ru.drateza.drateza_player.analytics.statistics.events.BufferingStartedEvent
import ru.drateza.drateza_player.analytics.statistics.events.PlaybackFinishedEvent
import ru.drateza.drateza_player.analytics.statistics.events.PlaybackPausedEvent
import ru.drateza.drateza_player.analytics.statistics.events.PlaybackStartedEvent
import ru.drateza.drateza_player.analytics.statistics.events.PlayerCoreCommonEvent
import ru.drateza.drateza_player.analytics.statistics.events.PlayerErrorEvent
import ru.drateza.drateza_player.analytics.statistics.events.PlayerLogErrorEvent
import ru.drateza.drateza_player.analytics.statistics.events.PlayerSoundChangedEvent
import ru.drateza.drateza_player.analytics.statistics.events.SeekToEvent
import ru.drateza.drateza_player.analytics.statistics.events.SubtitlesChangedEvent
import ru.drateza.drateza_player.analytics.statistics.events.UrlSessionFinishedEvent
import ru.drateza.drateza_player.analytics.statistics.events.UrlSessionStartedEvent
import ru.drateza.drateza_player.analytics.statistics.events.VideoProfileChangedEvent
import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreCommonData
import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreContentData
import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreErrorData
import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreVodData
import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreVodSerialData
import ru.drateza.drateza_player.analytics.statistics.events.entity.SoundData
import ru.drateza.drateza_player.analytics.statistics.events.entity.VideoInfoData
import ru.drateza.drateza_player.base.Logger
import ru.drateza.drateza_player.base.MediaVideoTrack
import ru.drateza.drateza_player.base.PlayableInfoAnalytics
import ru.drateza.drateza_player.platform_impl.ExtendedPlaybackException
import ru.drateza.drateza_player_utils.analytics.AnalyticsEvent
import ru.drateza.drateza_player_utils.analytics.PlayerAnalyticsSender

/**
 * Each event is built from the caches as they stand at call time, so a sound or video-profile
 * change shows up only in events sent after it.
 */
class PlayerStatisticsManagerImpl(
    private val logger: Logger,
    private val analyticsSender: PlayerAnalyticsSender,
) : PlayerStatisticsManager {

    /**
     * Most recent content info; null until the first callback and again after onFinishingPlaying.
     * onContentChanged treats a non-null value as an open URL session that must be finished first.
     */
    private var cachedContentData: PlayableInfoAnalytics? = null
    /**
     * Written only by onVideoProfileChanged and cleared by onFinishingPlaying, so events before
     * the first profile change of a session carry null video info.
     */
    private var cachedVideoInfoData: VideoInfoData? = null
    /**
     * Set by updateSoundData, onPlayerSoundChanged and onSeek and never cleared, so sound state
     * carries over from one URL session to the next.
     */
    private var cachedSoundData: SoundData? = null
    /**
     * The last event actually handed to the sender; dropped events never replace it. It drives
     * both the same-class repeat check and the rule that only a session start may follow a session
     * finish.
     */
    private var lastSentAnalyticsEvent: AnalyticsEvent? = null

    /**
     * Starts at construction time, so events before the first onContentChanged carry that id;
     * onContentChanged replaces it with the current clock in milliseconds.
     */
    private var currentUrlSessionId: Long =
        System.currentTimeMillis()

    // Events that may be sent several times in a row
    private val arrayOfApprovedToRepeatEvents = arrayOf(
        PlayerErrorEvent::class.simpleName,
        PlayerLogErrorEvent::class.simpleName,
        VideoProfileChangedEvent::class.simpleName,
        PlayerSoundChangedEvent::class.simpleName
    )

    /**
     * Helpers that build event parts only from the values passed in; they read no instance state.
     */
    private companion object {
        // Returns null when no content info is given; otherwise the timestamp is taken when the
        // event is built, not when the info was cached.
        private fun getCommonData(
            currentUrlSessionId: Long,
            cachedChanelData: PlayableInfoAnalytics?,
        ): CoreCommonData? {
            return cachedChanelData?.let {
                CoreCommonData(
                    eventTimestamp = System.currentTimeMillis(),
                    contentType = it.contentType,
                    contentId = it.contentId,
                    contentName = it.contentName,
                    urlPlaybackSessionId = currentUrlSessionId
                )
            }
        }

        // A height and its quality label, e.g. "1080p Высокое"; an empty label leaves the height alone.
        private fun videoProfileName(height: Int, label: String): String = "${height}p $label".trim()

        // Passes through whatever contentData the info holds, and null when no info is given.
        private fun getContentData(cachedChanelData: PlayableInfoAnalytics?): CoreContentData? {
            return cachedChanelData?.contentData
        }

        // errorMessage is the whole stack trace of the exception passed in, and errorDomain is its
        // simple class name, or empty when the class has none, as with an anonymous class.
        private fun getErrorData(exception: Exception, errorCode: String, url: String): CoreErrorData {
            // An empty url, one with no host part, or one that doesn't parse yields an empty externalHost.
            val externalHost = runCatching { URI(url).host }.getOrNull() ?: ""
            return CoreErrorData(
                errorCode = errorCode,
                errorMessage = exception.stackTraceToString(),
                serverAddress = externalHost,
                errorDomain = exception::class.simpleName ?: "",
                uri = url
            )
        }
    }

    /**
     * Caches the info and reports a pause; a second pause with no other sent event between is
     * dropped by the repeat check.
     */
    override fun onPlayerPause(info: PlayableInfoAnalytics) {
        cachedContentData = info

        val coreCommonData = getCommonData(currentUrlSessionId, info)
        val contentData = getContentData(cachedContentData)
        val event = PlaybackPausedEvent(
            coreCommonData,
            contentData,
            cachedSoundData,
            cachedVideoInfoData
        )
        sendStatisticsEvent(event)
    }

    /**
     * Maps the track to a profile label, stores it as the cached video info and sends it. This
     * event class is on the repeat list, so consecutive changes are all sent.
     */
    override fun onVideoProfileChanged(
        info: PlayableInfoAnalytics,
        mediaVideoTrack: MediaVideoTrack,
        isAuto: Boolean,
    ) {
        cachedContentData = info
        val videoWidth = mediaVideoTrack.getResolution()
        val bitrate = mediaVideoTrack.getBitrateInKbs()
        val rawBitrate = mediaVideoTrack.videoHeight
        // Auto mode labels the raw value as it is, with no rounding to a bucket: 700 gives "700p
        // Авто".
        val profile = if (isAuto) {
            videoProfileName(rawBitrate, "Авто")
        } else {
            // Only the two VOD data types carry a provider; any other content data gives null,
            // which falls through to the default table below.
            val contentProvider: String? = when (val contentData = info.contentData) {
                is CoreVodData -> contentData.contentProvider
                is CoreVodSerialData -> contentData.contentProvider
                else -> null
            }
            // Each branch rounds the value up to the first threshold it does not exceed and labels
            // that bucket. The provider is compared in lower case, so letter case in the data
            // doesn't matter. Above the last threshold the raw value is kept with an empty label,
            // so 4320 gives "4320p".
            when (contentProvider?.lowercase()) {
                "amediateka" -> when {
                    // For example, 300 is over 270 but not over 360, so it gives "360p Низкое".
                    rawBitrate <= 270 -> videoProfileName(240, "Низкое")
                    rawBitrate <= 360 -> videoProfileName(360, "Низкое")
                    rawBitrate <= 729 -> videoProfileName(720, "Улучшенное")
                    rawBitrate <= 1080 -> videoProfileName(1080, "Высокое")
                    else -> videoProfileName(rawBitrate, "")
                }

                "ivi" -> when {
                    rawBitrate <= 290 -> videoProfileName(240, "Низкое")
                    // Here 400 falls in this bucket and is reported as "480p Стандартное", so the
                    // label can name a value above the raw one.
                    rawBitrate <= 432 -> videoProfileName(480, "Стандартное")
                    rawBitrate <= 576 -> videoProfileName(576, "Расширенное")
                    rawBitrate <= 720 -> videoProfileName(720, "Улучшенное")
                    rawBitrate <= 1080 -> videoProfileName(1080, "Высокое")
                    else -> videoProfileName(rawBitrate, "")
                }

                "megogo", "start" -> {
                    when {
                        // This table has no bucket below 360, so anything up to 360, including
                        // 240, reports as "360p Низкое".
                        rawBitrate <= 360 -> videoProfileName(360, "Низкое")
                        rawBitrate <= 480 -> videoProfileName(480, "Стандартное")
                        rawBitrate <= 576 -> videoProfileName(576, "Расширенное")
                        rawBitrate <= 720 -> videoProfileName(720, "Улучшенное")
                        rawBitrate <= 1080 -> videoProfileName(1080, "Высокое")
                        rawBitrate <= 2160 -> videoProfileName(2160, "Сверхвысокое")
                        else -> videoProfileName(rawBitrate, "")
                    }
                }

                else -> when {
                    // Default table, also used when the provider is null. For example, 700 is over
                    // 576 but not over 720 and gives "720p Улучшенное".
                    rawBitrate <= 240 -> videoProfileName(240, "Низкое")
                    rawBitrate <= 432 -> videoProfileName(432, "Стандартное")
                    rawBitrate <= 480 -> videoProfileName(480, "Стандартное")
                    rawBitrate <= 504 -> videoProfileName(504, "Расширенное")
                    rawBitrate <= 576 -> videoProfileName(576, "Расширенное")
                    rawBitrate <= 720 -> videoProfileName(720, "Улучшенное")
                    rawBitrate <= 1080 -> videoProfileName(1080, "Высокое")
                    rawBitrate <= 2160 -> videoProfileName(2160, "Сверхвысокое")
                    else -> videoProfileName(rawBitrate, "")
                }
            }
        }
            // The cache is replaced before the event is built, so this event and every later one
            // in the session carry the new values.
            cachedVideoInfoData =
                VideoInfoData(playerCurrentVideoProfileResolution = videoWidth, playerCurrentVideoProfileBandwidth = bitrate, userSelectedVideoProfile = profile)
            val coreCommonData = getCommonData(currentUrlSessionId, cachedContentData)
            val contentData = getContentData(cachedContentData)
            val event = VideoProfileChangedEvent(
                coreCommonData,
                contentData,
                cachedSoundData,
                cachedVideoInfoData
            )
            sendStatisticsEvent(event)
        }

        /**
         * Caches the info and sends the subtitles event straight to the sender, skipping the
         * empty-params check as well as the repeat check.
         */
        override fun onSubtitlesSelected(
            info: PlayableInfoAnalytics,
            selectedSubtitlesName: String,
            selectedSubtitlesCode: String,
            availableSubtitles: List<String>,
        ) {
            cachedContentData = info
            val coreCommonData = getCommonData(currentUrlSessionId, info)
            val contentData = getContentData(cachedContentData)
            val event = SubtitlesChangedEvent(
                commonData = coreCommonData,
                contentData = contentData,
                soundData = cachedSoundData,
                videoInfoData = cachedVideoInfoData,
                selectedSubtitlesCode = selectedSubtitlesCode,
                selectedSubtitlesName = selectedSubtitlesName,
                availableSubtitles = availableSubtitles
            )
            // Sent without the repeat check, so it goes out and becomes the last sent event,
            // except right after a session finish.
            if (lastSentAnalyticsEvent is UrlSessionFinishedEvent) return
            sendStatisticsEvent(event, needToCheckRepeat = false)
        }

        override fun onPlaying(
            info: PlayableInfoAnalytics,
            wasPlayerReady: Boolean,
            selectedSubtitlesName: String,
            selectedSubtitlesCode: String,
            availableSubtitles: List<String>,
        ) {
            cachedContentData = info
            // The info is already cached when wasPlayerReady is false, but no event is sent then.
            // A start right after another sent start is dropped by the repeat check.
            if (wasPlayerReady.not()) return
            val coreCommonData = getCommonData(currentUrlSessionId, cachedContentData)
            val contentData = getContentData(cachedContentData)
            val event = PlaybackStartedEvent(
                commonData = coreCommonData,
                contentData = contentData,
                soundData = cachedSoundData,
                videoInfoData = cachedVideoInfoData,
                selectedSubtitlesName = selectedSubtitlesName,
                selectedSubtitlesCode = selectedSubtitlesCode,
                availableSubtitles = availableSubtitles
            )
            sendStatisticsEvent(event)
        }

        override fun onPlayerSoundChanged(
            info: PlayableInfoAnalytics,
            soundData: SoundData?,
        ) {
            // Returns without even caching the info when both muted flag and volume match the
            // cache. A null soundData with no cache yet compares null to null and also returns.
            // Because updateSoundData writes the same cache, calling it first with equal values
            // makes this call return early. A null soundData that passes leaves the cache
            // unchanged and resends the old values.
            if (soundData?.isMuted == cachedSoundData?.isMuted && soundData?.volume == cachedSoundData?.volume) return
            cachedContentData = info
            soundData?.let { cachedSoundData = it }
            val coreCommonData = getCommonData(currentUrlSessionId, cachedContentData)
            val contentData = getContentData(cachedContentData)
            val event = PlayerSoundChangedEvent(
                coreCommonData,
                contentData,
                cachedSoundData,
                cachedVideoInfoData
            )
            sendStatisticsEvent(event)
        }

        /**
         * Content data is taken from the passed info directly, and a non-null soundData updates
         * the cache before the event is built.
         */
        override fun onSeek(info: PlayableInfoAnalytics, soundData: SoundData?) {
            cachedContentData = info
            soundData?.let { cachedSoundData = it }
            val event = SeekToEvent(
                getCommonData(currentUrlSessionId, info),
                getContentData(info),
                cachedSoundData,
                cachedVideoInfoData
            )
            sendStatisticsEvent(event)
        }

        /**
         * Reports the end of content but does not close the URL session; only onFinishingPlaying
         * does that, directly or through onContentChanged.
         */
        override fun onContentEnded(info: PlayableInfoAnalytics) {
            cachedContentData = info
            val coreCommonData = getCommonData(currentUrlSessionId, info)
            val contentData = getContentData(cachedContentData)
            val event = PlaybackFinishedEvent(
                coreCommonData,
                contentData,
                cachedSoundData,
                cachedVideoInfoData
            )
            sendStatisticsEvent(event)
        }

        /**
         * Start and finish normally alternate, so both pass the repeat check, but two starts in a
         * row send only the first.
         */
        override fun onBufferingStart(info: PlayableInfoAnalytics) {
            cachedContentData = info
            val coreCommonData = getCommonData(currentUrlSessionId, info)
            val contentData = getContentData(cachedContentData)
            val event = BufferingStartedEvent(
                coreCommonData,
                contentData,
                cachedSoundData,
                cachedVideoInfoData
            )
            sendStatisticsEvent(event)
        }

        override fun onBufferingEnd(info: PlayableInfoAnalytics) {
            cachedContentData = info
            val coreCommonData = getCommonData(currentUrlSessionId, info)
            val contentData = getContentData(cachedContentData)
            val event = BufferingFinishedEvent(
                coreCommonData,
                contentData,
                cachedSoundData,
                cachedVideoInfoData
            )
            sendStatisticsEvent(event)
        }

        override fun onContentChanged(info: PlayableInfoAnalytics) {
            // The open session is finished while currentUrlSessionId still holds its id, so the
            // finish event belongs to the old session. Swapping this with the id reset would tag
            // it with the new id.
            if (cachedContentData != null) {
                onFinishingPlaying(cachedContentData!!)
            }
            cachedContentData = info
            currentUrlSessionId = System.currentTimeMillis()
            val coreCommonData = getCommonData(currentUrlSessionId, cachedContentData)
            val contentData = getContentData(cachedContentData)
            // A start is the only event let through right after a finish, which reopens the gate
            // for later events. It carries no video info, which the finish has just cleared.
            val event = UrlSessionStartedEvent(
                coreCommonData,
                contentData,
                cachedSoundData
            )
            sendStatisticsEvent(event)
        }

        override fun onFinishingPlaying(info: PlayableInfoAnalytics) {
            val coreCommonData = getCommonData(currentUrlSessionId, info)
            val contentData = getContentData(info)
            // Built before the caches are cleared so it still carries the current video info;
            // sound data is kept. Once this event is the last one sent, every event except a
            // session start is dropped.
            val event = UrlSessionFinishedEvent(
                coreCommonData,
                contentData,
                cachedSoundData,
                cachedVideoInfoData
            )
            sendStatisticsEvent(event)
            // With the content cache cleared, a later onContentChanged won't send a second finish
            // for this session.
            cachedContentData = null
            cachedVideoInfoData = null
        }

        /**
         * Error events are on the repeat list, so each one is sent even if the previous sent event
         * was also an error.
         */
        override fun onError(info: PlayableInfoAnalytics, exception: Exception) {
            cachedContentData = info
            val commonData = getCommonData(currentUrlSessionId, info)
            val contentData = getContentData(cachedContentData)
            // The wrapper is unwrapped to its cause only to pick the code; errorMessage and
            // errorDomain still describe the exception passed in.
            val unpackedException = when (exception) {
                is ExtendedPlaybackException -> exception.cause as Exception
                else -> exception
            }
            // Media3 playback exceptions give their numeric errorCode as text; any other exception
            // gets the fixed code -9876.
            val errorCode = when (unpackedException) {
                is PlaybackException -> "${unpackedException.errorCode}"
                else -> "-9876"
            }
            // The info was just cached, so this is the passed info's url, or empty when it has
            // none.
            val url = cachedContentData?.url ?: ""
            val errorData = getErrorData(exception, errorCode, url)
            val soundData = cachedSoundData
            val videoInfo = cachedVideoInfoData
            val event = PlayerErrorEvent(
                commonData,
                contentData,
                soundData,
                errorData,
                videoInfo
            )
            sendStatisticsEvent(event)
        }

        /**
         * Checks run in this order: bypass, empty params, the post-finish gate, then the repeat
         * rule. For example, BufferingStarted, BufferingStarted, BufferingFinished sends the first
         * and third; the second matches the last sent class and is dropped.
         */
        private fun sendStatisticsEvent(event: PlayerCoreCommonEvent, needToCheckRepeat: Boolean = true) {
            if (needToCheckRepeat.not()) {
                updateLastSentAnalyticsEvent(event)
                return
            }
            if (event.getEventParams().isEmpty()) {
                return
            }

            if (
                lastSentAnalyticsEvent is UrlSessionFinishedEvent &&
                event !is UrlSessionStartedEvent
            ) {
                return
            }

            // Classes are matched by simple name, both here and in the comparison with the last
            // sent event below.
            val isCurrentEventInApprovedToRepeatError =
                arrayOfApprovedToRepeatEvents.contains(event::class.simpleName)

            when {
                isCurrentEventInApprovedToRepeatError -> updateLastSentAnalyticsEvent(event)
                lastSentAnalyticsEvent == null -> updateLastSentAnalyticsEvent(event)
                event::class.simpleName != lastSentAnalyticsEvent?.let { it::class.simpleName } -> updateLastSentAnalyticsEvent(event)
                else -> return
            }
        }

        private fun updateLastSentAnalyticsEvent(event: PlayerCoreCommonEvent) {
            // The state changes before send is called, so later checks see this event even if
            // sending throws.
            lastSentAnalyticsEvent = event
            val eventName = event.eventName
            logger.info("[PlayerStatisticsManager] $eventName triggered! ${event.getEventParams().map { "${it.key} : ${it.value}" }}")
            analyticsSender.send(eventName, event.getEventParams())
        }


        /**
         * Only merges into the cache and sends nothing. A null argument keeps the cached value,
         * and muted forces the volume to 0. For example, a cache of (false, 40) becomes (true, 0)
         * after (true, null), then (false, 0) after (false, null), because the 40 was overwritten.
         */
        override fun updateSoundData(isMuted: Boolean?, volume: Int?) {
            val vol = volume ?: cachedSoundData?.volume
            val mut = isMuted ?: cachedSoundData?.isMuted
            cachedSoundData = SoundData(isMuted = mut, volume = if (mut == true) 0 else vol)
        }
    }
