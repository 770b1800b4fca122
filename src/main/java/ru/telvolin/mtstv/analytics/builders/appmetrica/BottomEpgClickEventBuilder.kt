package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "card_click": a program card of the bottom EPG on the TV player was chosen. */
class BottomEpgClickEventBuilder(
    cardId: String,
    cardGid: String,
    cardName: String?,
) : EventBuilder("card_click") {
    override val doNeedTransliteration: Boolean = false

    init {
        appendIfNotNull(
            mapOf(
                "screen" to "/tv_player",
                "card_id" to cardId,
                "card_gid" to cardGid,
                "card_name" to cardName,
            )
        )
    }
}
