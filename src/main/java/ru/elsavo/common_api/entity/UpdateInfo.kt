package ru.elsavo.common_api.entity

/**
 * Информация об обновлении
 *
 * @param isSubscriberVersionUpdated флаг обновления данных подписчика
 * @param isChannelFilterChanged флаг обновления данных фильтра каналов
 * @param isLockChanged флаг обновления локов
 * @param isFavoriteChanged флаг обновления избранное
 */
data class UpdateInfo(
    val isSubscriberVersionUpdated: Boolean,
    val isChannelFilterChanged: Boolean,
    val isLockChanged: Boolean,
    val isFavoriteChanged: Boolean,
    val areaCode: String
)
