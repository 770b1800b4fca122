/*
 * Buttons of the program details panel, each pairing a Russian display title with an
 * analytics-style id string.
 */
package ru.telvolin.mtstv.common.media.tv.controls.detailsView

enum class DetailsButton(val title: String, val id: String) {
    SHOW_RECORD("Смотреть запись", "record"),
    SHOW_LIVE("Смотреть эфир", "to_live"),
    SHOW_FROM_START("Смотреть сначала", "begin"),
    ADD_REMINDER("Напомнить о начале", "remind"),
    REMOVE_REMINDER("Удалить напоминание", "delete_reminder"),
    /**
     * Back and the four reminder-time buttons all share "remind_settings", so the id alone cannot
     * tell these five apart.
     */
    REMINDER_BACK("Назад", "remind_settings"),
    REMINDER_5_MINUTES("За 5 минут", "remind_settings"),
    REMINDER_15_MINUTES("За 15 минут", "remind_settings"),
    REMINDER_30_MINUTES("За 30 минут", "remind_settings"),
    REMINDER_1_HOUR("За 1 час", "remind_settings"),
    SUBSCRIBE("Оформить подписку", "subscribe"),
}
