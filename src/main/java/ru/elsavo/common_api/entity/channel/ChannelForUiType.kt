package ru.elsavo.common_api.entity.channel

/**
 * Тип для [ChannelForUi].
 */
enum class ChannelForUiType {
    /**
     * Канал.
     */
    CHANNEL,

    /**
     * Кнопка избранного.
     */
    FAVOURITE_BUTTON
}
