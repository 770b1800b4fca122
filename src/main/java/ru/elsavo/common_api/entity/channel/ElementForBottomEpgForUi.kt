package ru.elsavo.common_api.entity.channel

/**
 * Item of the bottom EPG list of the TV player: a programme or [PlaybillStub].
 */
abstract class ElementForBottomEpgForUi

/**
 * Placeholder put first in the bottom EPG list when earlier programmes are cut.
 */
object PlaybillStub : ElementForBottomEpgForUi()

/**
 * Button row of the channel list (e.g. the favourites list settings), [text] is a string resource;
 * the row is hidden when [visibility] is false.
 */
data class EpgButtonForUi(val text: Int, var visibility: Boolean = true) : ElementForChannelsListForUi
