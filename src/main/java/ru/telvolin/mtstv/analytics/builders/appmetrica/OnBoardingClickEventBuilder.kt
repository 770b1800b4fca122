/*
 * Records a press of the TV player's onboarding button under the player-wide name
 * "player_button_click", with the screen fixed to "/tv_player".
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "player_button_click": the onboarding button of the TV player was pressed. */
class OnBoardingClickEventBuilder(
    contentType: String?,
    contentId: String?,
    contentName: String?,
    channelName: String?,
    channelId: String?,
    channelGid: String?,
    buttonId: String,
) : EventBuilder("player_button_click") {
    /**
     * Fixed to false for this event.
     */
    override val doNeedTransliteration: Boolean = false

    init {
        // Only button_id is non-nullable. All six content and channel arguments may arrive as
        // null.
        appendIfNotNull(
            mapOf(
                "screen" to "/tv_player",
                "content_type" to contentType,
                "content_id" to contentId,
                "content_name" to contentName,
                "channel_name" to channelName,
                "channel_id" to channelId,
                "channel_gid" to channelGid,
                "button_id" to buttonId,
            )
        )
    }
}
