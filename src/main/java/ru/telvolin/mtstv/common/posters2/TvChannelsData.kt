package ru.telvolin.mtstv.common.posters2

import androidx.leanback.widget.Row

/**
 * Данные, которые используются для построения экрана ТВ-передач
 *
 * @property menuRow строка с пунктами меню
 * @property favorites строки с избранными каналами
 * @property categories строки с категориями каналов
 * @property specCategories строки спец. категорий (каналы по жанрам)
 * @property allTv строки со всеми каналами (или радио) по пять в строке
 * @property nowAtTv список строк с программами "Сейчас на ТВ"
 * @property footer список строк с элементами подвала
 * @property isChannelsLoaded каналы уже пришли хотя бы раз
 * @property bookmarks строки с программами с закладками
 */
data class TvChannelsData(
    val menuRow: List<Row> = listOf(),
    val favorites: List<Row> = listOf(),
    val categories: List<Any?> = listOf(),
    val specCategories: List<List<Row>> = listOf(),
    val allTv: List<Row> = listOf(),
    val nowAtTv: List<Row> = listOf(),
    val footer: List<Row> = listOf(),
    val isChannelsLoaded: Boolean = false,
    val bookmarks: List<Row> = listOf(),
)
