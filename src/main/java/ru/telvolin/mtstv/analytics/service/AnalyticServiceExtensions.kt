/*
 * Gives AnalyticService one call each for the popup close, show and click events, and declares the
 * playback-state enum. Each call folds many optional, screen-specific parameter names into the
 * fields of one popup event builder. For every field it takes the first non-null name in a fixed
 * order. The close and show calls then add the values the builder has no field for. The builder
 * goes through getEventBuilder to maybeSendEvent. Callers name only the arguments their screen
 * has, and everything else defaults to null.
 */
package ru.telvolin.mtstv.analytics.service

import ru.telvolin.mtstv.analytics.builders.appmetrica.PopupClickEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.PopupCloseEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.PopupShowEventBuilder

/** State of the playback an analytics service reports on. */
enum class PlayBackStatus {
    PLAYING,
    PAUSED,
    STOPPED,
}

/**
 * Sends "popup_close" for the popup closed by [popupAction]. Screens name the popup and the button by
 * different parameters; the first one given fills each event field, the rest go out as extra parameters.
 */
fun AnalyticService.sendPopupClose(
    popupName: String? = null,
    popupAction: String? = null,
    subscriptionId: String? = null,
    buttonId: String? = null,
    buttonText: String? = null,
    screen: String? = null,
    contentName: String? = null,
    contentId: String? = null,
    contentGid: String? = null,
    contentType: String? = null,
    channelId: Any? = null,
    channelName: String? = null,
    channelPid: Any? = null,
    screenName: String? = null,
    popupText: String? = null,
    pageName: String? = null,
    mode: String? = null,
    source: String? = null,
    contextInfo: String? = null,
    action: String? = null,
    closeAction: String? = null,
    closeReason: String? = null,
    buttonName: String? = null,
    buttonEvent: String? = null,
    buttonPosition: Any? = null,
    buttonNumber: Any? = null,
    eventLabel: String? = null,
    elementName: String? = null,
    elementType: String? = null,
    answer: String? = null,
    title: String? = null,
    text: String? = null,
    typeSettingsInfo: String? = null,
    leverName: String? = null,
    popupLabelName: String? = null,
    label: String? = null,
    labelDescription: String? = null,
    screenSection2: String? = null,
    vodTitle: String? = null,
    vodId: String? = null,
    vodCode: String? = null,
    mediaName: String? = null,
    mediaId: Any? = null,
    mediaGid: String? = null,
    mediaType: String? = null,
    closePreviousAction: String? = null,
    closePromo: String? = null,
) {
    // Each field takes the first non-null candidate in order, so popupAction = null with action =
    // "back" gives "back". Only popupName ends in orEmpty: with all six candidates null it is an
    // empty string, while the other fields may stay null. channelId is turned to text and parsed,
    // so 42 or "42" give 42L and "abc" gives null.
    val builder = PopupCloseEventBuilder(
        popupAction = popupAction ?: action ?: closeAction ?: eventLabel ?: elementName ?: answer,
        popupName = popupName ?: popupText ?: pageName ?: mode ?: source ?: contextInfo.orEmpty(),
        subscriptionId = subscriptionId,
        buttonId = buttonId ?: buttonEvent,
        buttonText = buttonText ?: buttonName ?: title ?: elementType,
        screen = screen ?: screenName,
        contentName = contentName ?: vodTitle ?: mediaName ?: popupLabelName,
        contentId = contentId ?: vodId ?: mediaId?.toString(),
        contentGid = contentGid ?: vodCode ?: mediaGid,
        contentType = contentType ?: mediaType,
        channelId = channelId?.toString()?.toLongOrNull(),
    )
    // Values with no builder field are added after construction. channelPid, buttonPosition and
    // buttonNumber may be of any type and are sent as their toString text, so 3 becomes "3".
    builder.appendIfNotNull(
        mapOf(
            "channel_name" to channelName, "channel_pid" to channelPid?.toString(), "close_reason" to closeReason,
            "button_position" to buttonPosition?.toString(), "button_number" to buttonNumber?.toString(),
            "text" to text, "type_settings_info" to typeSettingsInfo, "lever_name" to leverName, "label" to label,
            "label_description" to labelDescription, "screen_section_2" to screenSection2,
            "close_previous_action" to closePreviousAction, "close_promo" to closePromo,
        ),
        overwrite = false,
    )
    // maybeSendEvent receives what getEventBuilder returns for the name and this builder, not the
    // builder itself.
    maybeSendEvent(getEventBuilder("popup_close", builder))
}

/**
 * Sends "popup_show". Screens name the popup by different parameters (popupName, popup, question, mode,
 * pageName, popupType, authSource, contextInfo, else the screen); content comes as content, program or
 * media values; what the event has no field for goes out as extra parameters.
 */
fun AnalyticService.sendPopupShow(
    screenName: String? = null,
    popupName: String? = null,
    contentName: String? = null,
    contentId: String? = null,
    contentGid: String? = null,
    contentType: String? = null,
    channelName: String? = null,
    channelId: Any? = null,
    programName: String? = null,
    programId: String? = null,
    orientation: String? = null,
    popup: String? = null,
    question: String? = null,
    mode: String? = null,
    pageName: String? = null,
    popupType: String? = null,
    target: String? = null,
    authSource: String? = null,
    channelPid: Any? = null,
    popupLabelName: String? = null,
    label: String? = null,
    popupDescriptionName: String? = null,
    labelDescription: String? = null,
    contextInfo: String? = null,
    mediaName: String? = null,
    mediaId: Any? = null,
    mediaGid: String? = null,
    mediaType: String? = null,
) {
    // popupName tries eight names before the screen name. With all of them null, screenName
    // included, it becomes an empty string. For example, popup = "rate" and question = "like?"
    // give "rate". screen takes screenName, else target. contentType takes orientation before
    // mediaType, so a program popup reports its orientation there.
    val builder = PopupShowEventBuilder(
        popupName = popupName ?: popup ?: question ?: mode ?: pageName ?: popupType ?: authSource ?: contextInfo
            ?: screenName.orEmpty(),
        screen = screenName ?: target,
        contentName = contentName ?: programName ?: mediaName ?: popupLabelName,
        contentId = contentId ?: programId ?: mediaId?.toString(),
        contentGid = contentGid ?: mediaGid,
        contentType = contentType ?: orientation ?: mediaType,
        channelName = channelName,
        channelId = channelId?.toString()?.toLongOrNull(),
    )
    // Only these four values lack a builder field. channelPid is sent as text, like the numeric
    // extras of sendPopupClose.
    builder.appendIfNotNull(
        mapOf(
            "channel_pid" to channelPid?.toString(), "label" to label,
            "popup_description_name" to popupDescriptionName, "label_description" to labelDescription,
        ),
        overwrite = false,
    )
    maybeSendEvent(getEventBuilder("popup_show", builder))
}

/**
 * Sends "popup_click" for [popupAction] in the popup [popupName] on [screenName], as sendPopupShow; card
 * menus name them contextInfo and action and give their content as media values.
 */
fun AnalyticService.sendPopupClick(
    screenName: String?,
    popupName: String? = null,
    popupAction: String? = null,
    programName: String? = null,
    programId: String? = null,
    orientation: String? = null,
    channelName: String? = null,
    channelId: Long? = null,
    contextInfo: String? = null,
    action: String? = null,
    mediaName: String? = null,
    mediaId: Any? = null,
    mediaGid: String? = null,
    mediaType: String? = null,
) {
    // Unlike the other two calls, this one builds and sends in one expression with no extras.
    // popupAction and popupName end in orEmpty and are never null, while screen may be null.
    // channelId is already a Long and passes unchanged. Program values come before media values,
    // so programId = null with mediaId = 7 gives contentId "7".
    maybeSendEvent(
        getEventBuilder(
            "popup_click",
            PopupClickEventBuilder(
                screen = screenName,
                popupAction = popupAction ?: action.orEmpty(),
                popupName = popupName ?: contextInfo.orEmpty(),
                contentName = programName ?: mediaName,
                contentId = programId ?: mediaId?.toString(),
                contentGid = mediaGid,
                contentType = orientation ?: mediaType,
                channelName = channelName,
                channelId = channelId,
            ),
        )
    )
}
