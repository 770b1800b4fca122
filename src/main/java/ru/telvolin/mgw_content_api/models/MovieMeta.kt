package ru.telvolin.mgw_content_api.models

/** Основная информация о фильме, полученная от MGW
 * @property mediaId медиа локатор
 * @property mediaAssetId Идентификатор медиаресурса
 * @property cid идентификатор фильма в быстрых ссылках (content id)
 * @property isEncrypted флаг шифрования видеофайла
 * @property duration длительность видеофайла
 * @property qualities Список доступных качеств
 * @property isSurroundSound признак, является ли звук фильма surround
 * @property allowedDownload разрешена или запрещена закачка фильма
 * @property skippingFragments Список временных отрезков, которые разрешается пропускать
 * @property contentMeta метаданные фильма
 */
data class MovieMeta(
    val mediaId: String,
    val mediaAssetId: String,
    val cid: String,
    val isEncrypted: Boolean,
    val duration: Long,
    val qualities: List<String>,
    val isSurroundSound: Boolean,
    val allowedDownload: Boolean,
    val skippingFragments: List<SkippingFragment>?,
    override val contentMeta: ContentMeta
) : VodMeta
