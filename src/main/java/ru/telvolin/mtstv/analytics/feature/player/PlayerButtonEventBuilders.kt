/*
 * Builds the VOD player's "player_button_click", "player_button_show" and "player_info_show"
 * events on one shared set of fields. Each builder's init first calls the private
 * appendPlayerFields helper with the content, media and position arguments, then appends its own
 * keys, so every event carries the same thirteen base parameters. Enum arguments are mapped to
 * strings: PlayerContentType and PlayerContentProvider through value, PlayerButton through id, and
 * AnalyticMovieStoryType through its lower-cased name. All three builders fix
 * doNeedTransliteration to false through a getter.
 */
package ru.telvolin.mtstv.analytics.feature.player

import ru.telvolin.mtstv.analytics.EventBuilder

/** The fields every player event carries: what plays, where, and the playback position. */
private fun EventBuilder.appendPlayerFields(
    screen: String,
    contentType: PlayerContentType,
    contentProvider: PlayerContentProvider,
    contentGid: String?,
    contentId: String,
    contentName: String,
    mediaId: String,
    currentTime: Long,
    duration: Long,
    quality: String,
    playUrl: String,
    season: String?,
    episode: String?,
) {
    // contentGid.orEmpty() turns a null gid into "", so content_gid always has a value. season and
    // episode pass through as they came and may be null.
    appendIfNotNull(
        mapOf(
            "screen" to screen,
            "content_type" to contentType.value,
            "content_provider" to contentProvider.value,
            "content_gid" to contentGid.orEmpty(),
            "content_id" to contentId,
            "content_name" to contentName,
            "media_id" to mediaId,
            "current_time" to currentTime,
            "duration" to duration,
            "quality" to quality,
            "play_url" to playUrl,
            "season" to season,
            "episode" to episode,
        )
    )
}

/** "player_button_click": a player button pressed by the user, or by the player itself ([isAuto]). */
class PlayerButtonClickEventBuilder(
    screen: String,
    contentType: PlayerContentType,
    contentProvider: PlayerContentProvider,
    contentGid: String?,
    contentId: String,
    contentName: String,
    mediaId: String,
    currentTime: Long,
    duration: Long,
    quality: String,
    playUrl: String,
    buttonText: String,
    button: PlayerButton,
    isAuto: Boolean,
    channelId: String?,
    channelName: String?,
    season: String?,
    episode: String?,
    storyType: AnalyticMovieStoryType?,
) : EventBuilder("player_button_click") {
    /**
     * A getter that returns false on each read, rather than a stored field.
     */
    override val doNeedTransliteration: Boolean
        get() = false

    init {
        appendPlayerFields(
            screen, contentType, contentProvider, contentGid, contentId, contentName, mediaId,
            currentTime, duration, quality, playUrl, season, episode
        )
        // None of these keys repeat the base set, so nothing appended by appendPlayerFields is
        // given a second value here. button_id is PlayerButton.id, so SKIP_INTRO gives
        // "skip_intro", while buttonText comes from the caller rather than from the enum.
        appendIfNotNull(
            mapOf(
                "button_text" to buttonText,
                "button_id" to button.id,
                "auto" to isAuto,
                "channel_id" to channelId,
                "channel_name" to channelName,
                "story_type" to storyType?.name?.lowercase(),
            )
        )
    }
}

/** "player_button_show": a player button appeared; the next content it offers, if any. */
class PlayerButtonShowEventBuilder(
    screen: String,
    contentType: PlayerContentType,
    contentProvider: PlayerContentProvider,
    contentGid: String?,
    contentId: String,
    contentName: String,
    mediaId: String,
    currentTime: Long,
    duration: Long,
    quality: String,
    playUrl: String,
    buttonText: String,
    button: PlayerButton,
    isAuto: Boolean,
    channelId: String?,
    channelName: String?,
    season: String?,
    episode: String?,
    storyType: AnalyticMovieStoryType?,
    nextContentId: String,
    nextContentCode: String,
    nextContentName: String,
) : EventBuilder("player_button_show") {
    override val doNeedTransliteration: Boolean
        get() = false

    init {
        appendPlayerFields(
            screen, contentType, contentProvider, contentGid, contentId, contentName, mediaId,
            currentTime, duration, quality, playUrl, season, episode
        )
        // Adds the next content the button offers. The three next_ values are non-null Strings,
        // and story_type becomes "film" or "serial", or null when storyType is null.
        appendIfNotNull(
            mapOf(
                "button_text" to buttonText,
                "button_id" to button.id,
                "auto" to isAuto,
                "channel_id" to channelId,
                "channel_name" to channelName,
                "story_type" to storyType?.name?.lowercase(),
                "next_content_id" to nextContentId,
                "next_content_code" to nextContentCode,
                "next_content_name" to nextContentName,
            )
        )
    }
}

/** "player_info_show": an info overlay shown over the video; [infoType] names the overlay. */
class PlayerInfoShowEventBuilder(
    screen: String,
    contentType: PlayerContentType,
    contentProvider: PlayerContentProvider,
    contentGid: String?,
    contentId: String,
    contentName: String,
    mediaId: String,
    currentTime: Long,
    duration: Long,
    quality: String,
    playUrl: String,
    season: String?,
    episode: String?,
    infoType: String,
) : EventBuilder("player_info_show") {
    override val doNeedTransliteration: Boolean
        get() = false

    init {
        // The overlay event carries only the base fields plus info_type, with no button or channel
        // keys.
        appendPlayerFields(
            screen, contentType, contentProvider, contentGid, contentId, contentName, mediaId,
            currentTime, duration, quality, playUrl, season, episode
        )
        // Uses append, not appendIfNotNull, for the single non-null infoType.
        append(mapOf("info_type" to infoType))
    }
}
