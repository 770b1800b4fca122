package ru.valvonex.player.session

/** What a playback session is showing now: nothing, one of the ad rolls, or the content. */
enum class SessionStage {
    NONE,
    PREROLL,
    MIDROLL,
    PAUSEROLL,
    POSTROLL,
    CONTENT;

    val isAdvStage: Boolean
        get() = this == PREROLL || this == MIDROLL || this == PAUSEROLL || this == POSTROLL

    val isContentStage: Boolean
        get() = this == CONTENT
}
