/*
 * Defines the player's control buttons, each pairing a Russian display label with a string id.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayer

/**
 * PLAY and PAUSE, and ADD_TO_FAVORITE and REMOVE_FAVORITE, are separate constants, each with its
 * own label and id.
 */
enum class TvPlayerButton(val text: String, val id: String) {
    EPG_BUTTON("Телеканалы", "tv_channels"),
    SHOW_FROM_START("Смотреть сначала", "begin"),
    PLAY("Воспроизвести", "play"),
    PAUSE("Приостановить", "pause"),
    STOP("Стоп эфир", "stop_broadcast"),
    INFO("О программе", "info"),
    ADD_TO_FAVORITE("Добавить в любимые", "add_to_favorite"),
    REMOVE_FAVORITE("Убрать из любимых", "remove_favorite"),
    SETTINGS("Настройки", "settings"),

    TO_LIVE("К эфиру", "to_live"),
    BACK_TO_VIEWING("Вернуться к просмотру", "go_to_bookmark")
}
