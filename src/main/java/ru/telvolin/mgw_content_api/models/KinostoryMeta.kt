package ru.telvolin.mgw_content_api.models

/**
 * Основная информация об эпизоде, полученная от GW
 *
 * @property gid Гранулярный идентификатор страницы этой серии
 * @property hid Гранулярный идентификатор родительской страницы для этой серии (страница сезона)
 * @property cid Идентификатор контента
 * @property title Название серии
 * @property description Описание серии
 * @property seasonNumber Номер сезона
 * @property seasonGid Гранулярный идентификатор страницы сезона
 * @property mediaId medialocator - идентификатор необходимый для получения информации о медиа
 * @property duration Длительность серии
 * @property isWatched предназначен для указания признака "Просмотрено"
 * @property isSoon предназначен для указания "Скоро"
 * @property isFree предназначен для указания "Бесплатно"
 * @property availabilityWindow предназначен для указания даты "Доступно до"
 * @property progress Прогресс просмотра
 * @property continueWatchingSecond Значение времени для метода “Продолжить” с секунды, от которой можно продолжить воспроизведение
 * @property posterUrl URL постера
 * @property hasSmoking Признак того, что есть сцена с курением
 * @property isEncrypted Признак того, что фильм зашифрован
 * @property adsUrl URL-ссылка на рекламу
 * @property skippingFragments Список фрагментов, которые пользователь может пропускать
 * @property chapters Список глав серии
 */
data class KinostoryMeta(
    val gid: String,
    val hid: String,
    val cid: String,
    val title: String,
    val description: String,
    val seasonNumber: Int,
    val seasonGid: String,
    val mediaId: String,
    val duration: Long,
    val isWatched: Boolean,
    val isSoon: Boolean,
    val isFree: Boolean,
    val availabilityWindow: String?,
    val progress: Int,
    val continueWatchingSecond: Long,
    val posterUrl: String,
    val hasSmoking: Boolean,
    val isEncrypted: Boolean,
    val adsUrl: String?,
    val skippingFragments: List<SkippingFragment>?,
    val chapters: List<Chapter>
) {
    /**
     * Представляет главу в серии
     *
     * @property contentId Идентификатор содержимого, к которому относится глава
     * @property startTime Начальное время, когда начинается глава
     * @property endTime Конечное время, когда заканчивается глава
     */
    data class Chapter(val contentId: String, val startTime: Long, val endTime: Long)
}
