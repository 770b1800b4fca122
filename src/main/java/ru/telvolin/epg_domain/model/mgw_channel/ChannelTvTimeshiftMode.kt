package ru.telvolin.epg_domain.model.mgw_channel

/**
 * Параметры о доступной опции цтв timehsifting
 *
 * @property mediaId идентификатор поток категории для которой опция доступна
 * @property length размер буфера
 * @property isEnabled флаг доабвленности кнопки поставить на паузу(false)
 *
 */
data class ChannelTvTimeshiftMode(
    val mediaId: String,
    val length: Int,
    val isEnabled: Boolean,
)
